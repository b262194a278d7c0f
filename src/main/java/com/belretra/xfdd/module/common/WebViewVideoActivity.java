package com.belretra.xfdd.module.common;

import android.content.Context;

/**
 * The live page: a web page under its title, as WebViewActivity.
 */
public class WebViewVideoActivity extends WebViewActivity {

    public static void startActivity(Context context, String title, String url, String content) {
        context.startActivity(intent(context, WebViewVideoActivity.class, title, url, content));
    }
}
