/*
 * Shows the privacy policy page in a WebView under a toolbar whose back icon closes the screen.
 * There are three views: loading, page and error image, and each state shows one of them. Loading
 * is tried only when the network is up; the WebViewClient callbacks then switch to the page or the
 * error image. Tapping the error image reruns the same check-and-load path as a retry.
 */
package com.eltaria.recorder.pro.modules.mainscreen.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.auto.call.record.R;

import app.model.CallUtils;

public class TermsActivity extends AppCompatActivity {

    private WebView webView;
    private ProgressBar progressBar;
    private ImageView errorView;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.as);
        toolbar = (Toolbar) findViewById(R.id.cx);
        toolbar.setNavigationIcon(R.drawable.g6);
        toolbar.setTitle(getString(R.string.jc));
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        bindViews();
        loadOrShowError();
        bindRetryClick();
    }

    private void bindViews() {
        webView = (WebView) findViewById(R.id.ky);
        progressBar = (ProgressBar) findViewById(R.id.kz);
        errorView = (ImageView) findViewById(R.id.hq);
    }

    /**
     * Everything is first reset to the loading state, so a retry from the error image starts from
     * a known view set before the network check decides.
     */
    private void loadOrShowError() {
        errorView.setVisibility(View.GONE);
        webView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        if (!CallUtils.isNetworkConnected()) {
            errorView.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        } else {
            loadPrivacyPage();
        }
    }

    private void loadPrivacyPage() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Cached content is used whenever present, even if stale, and the network is used only
        // when nothing is cached.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.loadUrl("https://privacy-policy.example/privacy");
        webView.setWebViewClient(new WebViewClient() {

            // The page is kept hidden until loading finishes, so the progress bar is all the user
            // sees meanwhile.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
                errorView.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                webView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
            }

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Exceptions from destroying the WebView are printed and swallowed, so teardown of the
        // activity continues.
        try {
            webView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindRetryClick() {
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadOrShowError();
            }
        });
    }
}
