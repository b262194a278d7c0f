package com.belretra.xfdd.manager;

import android.text.TextUtils;

import com.belretra.xfdd.App;
import com.belretra.xfdd.R;
import com.belretra.xfdd.data.source.local.prefs.AppPreferences;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the Retrofit client (Gson, RxJava2). The backend address is a setting: the system property
 * "xfdd.base.url", else the string resource base_url. Each request carries the session's key, if
 * any, in the header KEY_HEADER.
 */
public class NetWorkManager {

    private static final String KEY_HEADER = "X-User-Key";

    private static Retrofit sRetrofit;

    public static String getBaseUrl() {
        return System.getProperty("xfdd.base.url", App.getContext().getString(R.string.base_url));
    }

    public static synchronized Retrofit getRetrofit() {
        if (sRetrofit == null) {
            sRetrofit = new Retrofit.Builder()
                    .baseUrl(getBaseUrl())
                    .client(new OkHttpClient.Builder().addInterceptor(chain -> {
                        String key = AppPreferences.getUserKey(App.getContext());
                        Request request = chain.request();
                        return chain.proceed(TextUtils.isEmpty(key) ? request : request.newBuilder().header(KEY_HEADER, key).build());
                    }).build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return sRetrofit;
    }

    public static synchronized void reset() {
        sRetrofit = null;
    }
}
