/*
 * Requests one page of course digests on an IO thread and hands the products to the attached view
 * on the main thread, together with the page that was asked for.
 */
package com.belretra.xfdd.module.course;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.belretra.xfdd.data.model.CourseDigestResultPage;
import com.belretra.xfdd.data.source.remote.CourseRepository;
import com.belretra.xfdd.manager.retrofit.BaseSubscriber;
import com.belretra.xfdd.util.RetrofitUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CourseListPresenter extends MvpBasePresenter<CourseListView> {
    /**
     * Loads one page of a classify's courses; a pc id of -1 asks for every classify of the type.
     * The requested page goes back with the result.
     */
    public void getCourseListByType(int pcType, int pcId, final int page) {
        // Only type, classify id and page are sent; the four other query values are passed as
        // null, and all numbers go as strings.
        RetrofitUtil.create(CourseRepository.class).getCourseList(String.valueOf(pcType),
                String.valueOf(pcId), null, String.valueOf(page),
                null, null, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<CourseDigestResultPage>() {
                    @Override
                    protected void onSucceed(CourseDigestResultPage response) {
                        // page comes from the captured argument, not from the response.
                        ifViewAttached(v -> v.getCourseListSucceed(response.getProducts(), page));
                    }

                    @Override
                    protected void onFailed(String message) {
                        // The method reference takes only the view, so the backend's message is
                        // dropped here.
                        ifViewAttached(CourseListView::getCourseListFailed);
                    }
                });
    }
}
