package com.belretra.xfdd.data.source.remote;

import com.belretra.xfdd.data.model.CourseDetail;
import com.belretra.xfdd.data.model.CourseDigestResultPage;
import com.belretra.xfdd.data.model.NavigationResult;
import com.belretra.xfdd.manager.retrofit.BaseResponse;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CourseRepository {

    /**
     * The classifies of a pc type; the first entry is the type itself.
     */
    @GET("course/classify")
    Observable<BaseResponse<NavigationResult>> getCourseClassify(@Query("pcType") int pcType);

    /**
     * A ranking: type 1 free, 2 hottest, 3 newest, 4 boutique, 5 you may like.
     */
    @GET("course/top")
    Observable<BaseResponse<CourseDigestResultPage>> getTopCourse(@Query("uId") String uId, @Query("size") String size,
                                                                  @Query("type") String type);

    /**
     * A page of courses; null values are left out of the request. A pc id of -1 means every
     * classify of the pc type.
     */
    @GET("course/list")
    Observable<BaseResponse<CourseDigestResultPage>> getCourseList(@Query("pcType") String pcType, @Query("pcId") String pcId,
                                                                   @Query("order") String order, @Query("page") String page,
                                                                   @Query("size") String size, @Query("keyword") String keyword,
                                                                   @Query("uId") String uId);

    @GET("course/detail")
    Observable<BaseResponse<CourseDetail>> getCourseDetail(@Query("pgId") int pgId);
}
