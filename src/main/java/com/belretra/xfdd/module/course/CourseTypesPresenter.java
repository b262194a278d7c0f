/*
 * Fetches the course categories for a pc type and hands them to the attached CourseTypesView. The
 * request runs on the io scheduler and its result is delivered on the Android main thread.
 * ifViewAttached drops the callback if the view has detached in the meantime, so a destroyed
 * activity is never called.
 */
package com.belretra.xfdd.module.course;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.belretra.xfdd.data.model.NavigationResult;
import com.belretra.xfdd.data.source.remote.CourseRepository;
import com.belretra.xfdd.manager.retrofit.BaseSubscriber;
import com.belretra.xfdd.util.RetrofitUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CourseTypesPresenter extends MvpBasePresenter<CourseTypesView> {
    public void getCourseClassify(int pcType) {
        RetrofitUtil.create(CourseRepository.class).getCourseClassify(pcType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<NavigationResult>() {
                    @Override
                    protected void onSucceed(NavigationResult response) {
                        // The navigation list is passed on unchanged; the activity removes its
                        // first element itself.
                        ifViewAttached(v -> v.getCourseClassifySucceed(response.getNavigation()));
                    }

                    @Override
                    protected void onFailed(String message) {
                        ifViewAttached(v -> v.getCourseClassifyFailed(message));
                    }
                });
    }
}
