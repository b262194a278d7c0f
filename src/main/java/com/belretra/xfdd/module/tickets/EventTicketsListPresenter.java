/*
 * Loads event ticket listings for the list screen. getEvents asks the remote CentreRepository
 * service, built through RetrofitUtil, for the events of one type. It passes either the list or
 * the failure message to the attached EventTicketsListView.
 */
package com.belretra.xfdd.module.tickets;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.belretra.xfdd.data.model.ActivityShopingDetail;
import com.belretra.xfdd.data.source.remote.CentreRepository;
import com.belretra.xfdd.manager.retrofit.BaseSubscriber;
import com.belretra.xfdd.util.RetrofitUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class EventTicketsListPresenter extends MvpBasePresenter<EventTicketsListView> {
    /**
     * type 1 recent events, 2 past ones.
     */
    public void getEvents(int type) {
        RetrofitUtil.create(CentreRepository.class)
                .getActivityShopings(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<ActivityShopingDetail>>() {
                    @Override
                    protected void onSucceed(List<ActivityShopingDetail> events) {
                        ifViewAttached(view -> view.getEventsSucceed(events));
                    }

                    @Override
                    protected void onFailed(String message) {
                        ifViewAttached(view -> view.getEventsFailed(message));
                    }
                });
    }
}
