/*
 * Builds a WebView in code and shows either a URL or inline HTML from the launch extras;
 * startActivity packs title, url and content under the ARG_ keys and onCreate reads them back
 * under the same keys.
 */
package com.belretra.xfdd.module.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.ActionBar;

import com.belretra.xfdd.base.BaseActivity;

/**
 * Shows a web page under a title. Without a url the html content is shown instead.
 */
public class WebViewActivity extends BaseActivity {

    private static final String ARG_TITLE = "arg_title";
    private static final String ARG_URL = "arg_url";
    private static final String ARG_CONTENT = "arg_content";

    public static void startActivity(Context context, String title, String url, String content) {
        context.startActivity(intent(context, WebViewActivity.class, title, url, content));
    }

    /**
     * Package-private and taking the target class, so WebViewVideoActivity can reuse the same
     * extras for itself.
     */
    static Intent intent(Context context, Class<?> activity, String title, String url, String content) {
        return new Intent(context, activity)
                .putExtra(ARG_TITLE, title)
                .putExtra(ARG_URL, url)
                .putExtra(ARG_CONTENT, content);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // Without a WebViewClient, link taps would leave the app for a browser; a default one
        // keeps them in this view.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        setTitle(getIntent().getStringExtra(ARG_TITLE));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        String url = getIntent().getStringExtra(ARG_URL);
        // isEmpty covers a null or zero-length url, so either falls back to the inline HTML.
        if (TextUtils.isEmpty(url)) {
            // A null base URL loads the HTML as about:blank, so relative links in it have nothing
            // to resolve against.
            webView.loadDataWithBaseURL(null, getIntent().getStringExtra(ARG_CONTENT), "text/html", "utf-8", null);
        } else {
            webView.loadUrl(url);
        }
    }
}
