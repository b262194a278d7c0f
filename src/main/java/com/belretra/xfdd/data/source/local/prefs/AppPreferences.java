package com.belretra.xfdd.data.source.local.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The session's id and key, kept in the app's private preferences.
 */
public class AppPreferences {

    private static final String PREFS_NAME = "app_preferences";
    private static final String KEY_USER_UID = "user_uid";
    private static final String KEY_USER_KEY = "user_key";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * -1 when no user has signed in; 0 after logout.
     */
    public static int getUserUId(Context context) {
        return prefs(context).getInt(KEY_USER_UID, -1);
    }

    public static void setUserUId(Context context, int uId) {
        prefs(context).edit().putInt(KEY_USER_UID, uId).apply();
    }

    /**
     * The session's key, sent with each request; null or empty when none.
     */
    public static String getUserKey(Context context) {
        return prefs(context).getString(KEY_USER_KEY, null);
    }

    public static void setUserKey(Context context, String key) {
        prefs(context).edit().putString(KEY_USER_KEY, key).apply();
    }

    public static boolean isLogin(Context context) {
        return getUserUId(context) > 0;
    }
}
