/*
 * Sends a course search request for one page on the io scheduler and reports back to SearchView on
 * the main thread. Only the page, sent as a string, and the query text are filled into
 * getCourseList's arguments; the other five are null. The page captured in the final parameter is
 * echoed to searchCourseListSucceed, so the view knows which page it received.
 */
package com.belretra.xfdd.module.course;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.belretra.xfdd.data.model.CourseDigestResultPage;
import com.belretra.xfdd.data.source.remote.CourseRepository;
import com.belretra.xfdd.manager.retrofit.BaseSubscriber;
import com.belretra.xfdd.util.RetrofitUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SearchPresenter extends MvpBasePresenter<SearchView> {
    public void searchCourseList(String query, final int page) {
        RetrofitUtil.create(CourseRepository.class).getCourseList(null,
                null, null, String.valueOf(page),
                null, query, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<CourseDigestResultPage>() {
                    @Override
                    protected void onSucceed(CourseDigestResultPage response) {
                        ifViewAttached(v -> v.searchCourseListSucceed(response.getProducts(), page));
                    }

                    @Override
                    protected void onFailed(String message) {
                        ifViewAttached(v -> v.searchCourseListFailed(message));
                    }
                });

    }
}
