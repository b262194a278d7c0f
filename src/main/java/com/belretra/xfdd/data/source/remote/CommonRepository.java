/*
 * Retrofit endpoints shared across screens: home course groups, banner ads, navigation entries,
 * file upload and account cancellation. Each Observable emits the BaseResponse envelope, whose
 * code decides success.
 */
package com.belretra.xfdd.data.source.remote;

import com.belretra.xfdd.base.BaseMvpActivity;
import com.belretra.xfdd.data.model.NavigationResult;
import com.belretra.xfdd.data.model.UploadResult;
import com.belretra.xfdd.module.navigation.point.bean.PointFragmentResult;
import com.belretra.xfdd.manager.retrofit.BaseResponse;

import java.util.List;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface CommonRepository {

    /**
     * Course groups of a home page: type 1 the home tab, 2 the family tab.
     */
    @GET("home")
    Observable<BaseResponse<List<PointFragmentResult>>> getFamilyHome(@Query("type") int type);

    /**
     * Banner ads of a position: 1 the home tab, 5 the user center.
     */
    @GET("ads")
    Observable<BaseResponse<List<BaseMvpActivity.Ad>>> getAds(@Query("position") int position);

    @GET("navigation")
    Observable<BaseResponse<NavigationResult>> getNavigation();

    /**
     * Multipart POST; each MultipartBody.Part carries its own form name, so the file and its type
     * travel as separate parts.
     */
    @Multipart
    @POST("upload")
    Observable<BaseResponse<UploadResult>> upload(@Part MultipartBody.Part file, @Part MultipartBody.Part fileType);

    /**
     * The user id goes in the query string, and the envelope carries no result (Void).
     */
    @POST("user/cancellation")
    Observable<BaseResponse<Void>> cancellation(@Query("uId") int uId);
}
