/*
 * Home tab callbacks paired by outcome; PointPresenter calls the navigation, ads and home pairs,
 * one method of a pair per request.
 */
package com.belretra.xfdd.module.navigation.point;

import com.belretra.xfdd.base.BaseMvpActivity;
import com.belretra.xfdd.data.model.CourseDigest;
import com.belretra.xfdd.data.model.Navigation;
import com.belretra.xfdd.module.navigation.point.bean.PointFragmentResult;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import java.util.ArrayList;
import java.util.List;

/**
 * Home tab callbacks, delivered on the main thread.
 */
public interface PointView extends MvpView {
    /**
     * Receives the list taken from NavigationResult; the parameter is typed ArrayList, so
     * implementations get that concrete type.
     */
    void getNavigationSucceed(ArrayList<Navigation> navigations);

    void getNavigationFailed(String err);

    /**
     * Gets the ads list from CommonRepository.getAds(1) unchanged.
     */
    void getAdsSucceed(List<BaseMvpActivity.Ad> ads);

    void getAdsFailed(String err);

    void getBestCourseTopSucceed(List<CourseDigest> digests);

    void getBestCourseTopFailed(String err);

    void getBoutiqueCourseTopSucceed(List<CourseDigest> digests);

    void getBoutiqueCourseTopFailed(String err);

    void getFreeCourseTopSucceed(List<CourseDigest> digests);

    void getFreeCourseTopFailed(String err);

    void getCharacterCourseTopSucceed(List<CourseDigest> digests);

    void getCharacterCourseTopFailed(String err);

    /**
     * One PointFragmentResult per course group, in the order of the returned list.
     */
    void getHomeSucceed(List<PointFragmentResult> results);

    void getHomeFailed(String err);

    void getDownloadSucceed(Downloads downloads);

    void getDownloadFailed(String err);
}
