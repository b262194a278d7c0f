/*
 * Retrofit endpoints of the event centre; each Observable emits the BaseResponse envelope, to be
 * unwrapped by a BaseSubscriber.
 */
package com.belretra.xfdd.data.source.remote;

import com.belretra.xfdd.data.model.ActivityShopingDetail;
import com.belretra.xfdd.data.model.ActivityShopingDetailResult;
import com.belretra.xfdd.manager.retrofit.BaseResponse;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CentreRepository {

    /**
     * Events of a kind: 1 recent, 2 past.
     */
    @GET("activity/list")
    Observable<BaseResponse<List<ActivityShopingDetail>>> getActivityShopings(@Query("type") int type);

    /**
     * One event by id, wrapped in ActivityShopingDetailResult under activityShoping.
     */
    @GET("activity/detail")
    Observable<BaseResponse<ActivityShopingDetailResult>> getActivityShopingDetail(@Query("id") int id);
}
