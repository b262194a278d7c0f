/*
 * Fetches a list of top courses for a given type and reports it to an attached TopCourseListView.
 * The request runs on the io scheduler and its result is delivered on the Android main thread,
 * where BaseSubscriber routes it to either onSucceed or onFailed.
 */
package com.belretra.xfdd.module.course;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.belretra.xfdd.data.model.CourseDigestResultPage;
import com.belretra.xfdd.data.source.remote.CourseRepository;
import com.belretra.xfdd.manager.retrofit.BaseSubscriber;
import com.belretra.xfdd.util.RetrofitUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class TopCourseListPresenter extends MvpBasePresenter<TopCourseListView> {
    public void getTopCourse(int topType) {
        // topType is sent as its decimal string, so 3 travels as "3"; every call starts its own
        // request.
        RetrofitUtil.create(CourseRepository.class)
                .getTopCourse("", "20", String.valueOf(topType))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<CourseDigestResultPage>() {

                    @Override
                    protected void onSucceed(CourseDigestResultPage data) {
                        // ifViewAttached drops the result when no view is attached, so a detached
                        // screen is never touched.
                        ifViewAttached(view -> {
                            view.getTopCourseSucceed(data.getProducts());
                        });
                    }

                    @Override
                    protected void onFailed(String desc) {
                        ifViewAttached(view -> {
                            view.getTopCourseFailed(desc);
                        });
                    }
                });
    }
}
