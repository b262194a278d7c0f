/*
 * Loads the detail of one activity shop item for an EventRegistrationView. getEventDetail requests
 * it from CentreRepository on the IO scheduler, switches to the Android main thread and passes the
 * unwrapped detail or the failure message to the view while one is attached.
 */
package com.belretra.xfdd.module.tickets;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.belretra.xfdd.data.model.ActivityShopingDetailResult;
import com.belretra.xfdd.data.source.remote.CentreRepository;
import com.belretra.xfdd.manager.retrofit.BaseSubscriber;
import com.belretra.xfdd.util.RetrofitUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class EventRegistrationPresenter extends MvpBasePresenter<EventRegistrationView> {

    public void getEventDetail(int activityShopId) {
        RetrofitUtil.create(CentreRepository.class)
                .getActivityShopingDetail(activityShopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<ActivityShopingDetailResult>() {
                    @Override
                    protected void onSucceed(ActivityShopingDetailResult result) {
                        // Only the inner ActivityShopingDetail of the result is passed on, not the
                        // whole response.
                        ifViewAttached(view -> view.getEventDetailSucceed(result.getActivityShoping()));
                    }

                    @Override
                    protected void onFailed(String message) {
                        ifViewAttached(view -> view.getEventDetailFailed(message));
                    }
                });
    }
}
