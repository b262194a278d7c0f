package com.belretra.xfdd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.belretra.xfdd.data.model.UserInfo;
import com.belretra.xfdd.data.source.local.prefs.AppPreferences;
import com.belretra.xfdd.data.source.local.prefs.SecretPreferences;
import com.belretra.xfdd.manager.retrofit.BaseResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * The backend stand-in, started once and reset per test, and waits that let its answers reach the
 * main looper.
 */
public final class TestUtil {
    private static BackendServer server;

    private TestUtil() {
    }

    /** The backend stand-in with its data as shipped; the app points at it. */
    public static BackendServer backend() throws Exception {
        if (server == null) {
            server = BackendServer.start(new File("stubs/server/data.json"), 0);
            System.setProperty("xfdd.base.url", server.baseUrl());
        }
        server.reset();
        return server;
    }

    /**
     * Runs the (paused) main looper until the condition holds. Background work (Schedulers.io(),
     * OkHttp, Glide) runs on real threads and posts back to the main looper.
     */
    public static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    /** Signs the backend's user in as the sign-in screen does. */
    public static UserInfo signIn(int uId) throws Exception {
        BaseResponse<UserInfo> response = new Gson().fromJson(new InputStreamReader(
                new URL(server.baseUrl() + "user/info?uId=" + uId).openStream(), StandardCharsets.UTF_8),
                new TypeToken<BaseResponse<UserInfo>>() { }.getType());
        SecretPreferences.saveUser(response.getResult());
        AppPreferences.setUserUId(RuntimeEnvironment.getApplication(), uId);
        return response.getResult();
    }

    /** The next activity the given one started. */
    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
