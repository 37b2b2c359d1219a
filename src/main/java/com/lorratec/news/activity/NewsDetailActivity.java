package com.lorratec.news.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorratec.news.bean.NewsData;

import app.model.AppContext;

/**
 * Shows the article of a news item ("url" extra) in the app. Opened from the lock screen
 * ("isFromLock"), leaving it tells the app through AppContext's exit listener.
 */
public class NewsDetailActivity extends Activity {
    private WebView webView;
    private boolean isFromLock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFromLock = getIntent().getBooleanExtra("isFromLock", false);
        // Optional. Without it, the activity keeps its default title.
        NewsData newsData = (NewsData) getIntent().getSerializableExtra("newsData");
        if (newsData != null) {
            setTitle(newsData.news_title);
        }
        webView = new WebView(this);
        // Links inside the article stay in this page instead of opening a browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history first. Only leaving the first page finishes the
        // activity.
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
        // Runs after the activity has begun finishing, and only when it was opened from the lock.
        if (isFromLock) {
            AppContext.getInstance().getExitListener().onExit();
        }
    }
}
