/*
 * Retrofit endpoints for payments: the list of payment options and creating a ticket order, which
 * returns Alipay or WeChat payment data.
 */
package com.belretra.xfdd.data.source.remote;

import com.belretra.xfdd.data.model.PaymentsResult;
import com.belretra.xfdd.data.model.TicketsPayResult;
import com.belretra.xfdd.manager.retrofit.BaseResponse;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PayRepository {

    /**
     * Options come with an enabled flag; filtering by it is left to the caller.
     */
    @GET("pay/payments")
    Observable<BaseResponse<PaymentsResult>> getPayments();

    /**
     * Creates a ticket order; each call is a new order.
     */
    @POST("order/activity")
    Observable<BaseResponse<TicketsPayResult>> addActivityOrder(@Query("uId") int uId, @Query("actShopId") int actShopId,
                                                                @Query("payId") int payId, @Query("count") int count);
}
