/*
 * Stand-in for RxTool (not served by a registry), written for this app: keeps the application
 * context that RxToast shows its toasts with.
 */
package com.vondear.rxtool;

import android.content.Context;

public class RxTool {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
