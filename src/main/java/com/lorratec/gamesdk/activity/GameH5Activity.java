package com.lorratec.gamesdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The H5 game of the lock screen's game card: a web page game, played full screen.
 */
public class GameH5Activity extends Activity {
    static final String GAME_URL = "http://lock.example/lock/pages/game.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(GAME_URL);
    }
}
