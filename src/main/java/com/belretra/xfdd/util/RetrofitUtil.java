/*
 * Builds Retrofit service proxies from NetWorkManager's shared Retrofit instance.
 */
package com.belretra.xfdd.util;

import com.belretra.xfdd.manager.NetWorkManager;

public class RetrofitUtil {
    public static <T> T create(Class<T> service) {
        return NetWorkManager.getRetrofit().create(service);
    }
}
