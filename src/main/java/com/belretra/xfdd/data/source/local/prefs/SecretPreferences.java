/*
 * Stores one UserInfo as a JSON string in its own private preferences file and reads it back with
 * Gson; it needs App.onCreate to have set the context first.
 */
package com.belretra.xfdd.data.source.local.prefs;

import android.content.Context;

import com.belretra.xfdd.App;
import com.belretra.xfdd.data.model.UserInfo;
import com.google.gson.Gson;

/**
 * The signed-in user, kept as JSON in private preferences.
 */
public class SecretPreferences {

    private static final String PREFS_NAME = "secret_preferences";
    private static final String KEY_USER = "user";

    public static UserInfo getUser() {
        String json = App.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_USER, null);
        // Returns null when nothing was saved or after saveUser(null).
        return json == null ? null : new Gson().fromJson(json, UserInfo.class);
    }

    /**
     * null removes the stored user.
     */
    public static void saveUser(UserInfo user) {
        // apply writes to disk in the background but updates memory at once, so a getUser right
        // after sees the new value.
        App.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(KEY_USER, user == null ? null : new Gson().toJson(user))
                .apply();
    }
}
