package com.belretra.xfdd;

import android.app.Application;
import android.content.Context;

import com.belretra.xfdd.manager.NetWorkManager;
import com.vondear.rxtool.RxTool;

/**
 * Keeps the application context for the preferences and the network client.
 */
public class App extends Application {

    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
        RxTool.init(this);
        resetNetWork(this);
    }

    public static Context getContext() {
        return sContext;
    }

    /**
     * Drops the network client, so the next request builds a new one (after logout or account
     * cancellation no request of the old session is reused).
     */
    public static void resetNetWork(Context context) {
        NetWorkManager.reset();
    }
}
