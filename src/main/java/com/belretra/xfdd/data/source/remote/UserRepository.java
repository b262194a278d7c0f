/*
 * Retrofit endpoints about the user, each keyed by the user id: profile, team summary and members,
 * and a page of discount coupons.
 */
package com.belretra.xfdd.data.source.remote;

import com.belretra.xfdd.data.model.TeamInfo;
import com.belretra.xfdd.data.model.UserInfo;
import com.belretra.xfdd.manager.retrofit.BaseResponse;
import com.belretra.xfdd.module.discountcoupon.DiscountCouponResult;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface UserRepository {

    @GET("user/info")
    Observable<BaseResponse<UserInfo>> getUserInfo(@Query("uId") int uId);

    /**
     * Returns the same TeamInfo type as getTeamMembers, without the level filter.
     */
    @GET("team/all")
    Observable<BaseResponse<TeamInfo>> getTeamAll(@Query("uId") int uId);

    /**
     * Members of the user's team: type 1 the users they brought in, 2 the users those brought in.
     */
    @GET("team/members")
    Observable<BaseResponse<TeamInfo>> getTeamMembers(@Query("uId") int uId, @Query("type") int type);

    /**
     * page selects which page of coupons comes back.
     */
    @GET("coupon/list")
    Observable<BaseResponse<DiscountCouponResult>> getDiscountCoupon(@Query("uId") int uId, @Query("page") int page);
}
