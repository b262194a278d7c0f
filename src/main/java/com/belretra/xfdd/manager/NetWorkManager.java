package com.belretra.xfdd.manager;

import com.belretra.xfdd.App;
import com.belretra.xfdd.R;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the Retrofit client (Gson, RxJava2). The backend address is a setting: the system property
 * "xfdd.base.url", else the string resource base_url.
 */
public class NetWorkManager {

    private static Retrofit sRetrofit;

    public static String getBaseUrl() {
        return System.getProperty("xfdd.base.url", App.getContext().getString(R.string.base_url));
    }

    public static synchronized Retrofit getRetrofit() {
        if (sRetrofit == null) {
            sRetrofit = new Retrofit.Builder()
                    .baseUrl(getBaseUrl())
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
