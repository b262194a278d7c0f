/*
 * Fetches one course through CourseRepository: the request runs on the IO scheduler, the answer
 * comes back on the main thread, and BaseSubscriber routes code 200 to the success callback and
 * anything else to the failure one.
 */
package com.belretra.xfdd.module.course;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.belretra.xfdd.data.model.CourseDetail;
import com.belretra.xfdd.data.source.remote.CourseRepository;
import com.belretra.xfdd.manager.retrofit.BaseSubscriber;
import com.belretra.xfdd.util.RetrofitUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CourseDetailPresenter extends MvpBasePresenter<CourseDetailView> {
    public void getCourseDetail(int pgId) {
        RetrofitUtil.create(CourseRepository.class).getCourseDetail(pgId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<CourseDetail>() {
                    @Override
                    protected void onSucceed(CourseDetail data) {
                        // ifViewAttached drops the result if the activity has detached meanwhile,
                        // so no callback touches a destroyed screen.
                        ifViewAttached(v -> v.getCourseDetailSucceed(data));
                    }

                    @Override
                    protected void onFailed(String message) {
                        ifViewAttached(v -> v.getCourseDetailFailed(message));
                    }
                });
    }
}
