/*
 * Each of the three loaders runs its repository call on an IO thread and delivers the result or
 * the failure message to PointView on the main thread. The calls are independent, so their answers
 * can reach the view in any order. An answer that arrives while no view is attached is dropped.
 */
package com.belretra.xfdd.module.navigation.point;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.belretra.xfdd.base.BaseMvpActivity;
import com.belretra.xfdd.data.model.NavigationResult;
import com.belretra.xfdd.data.source.remote.CommonRepository;
import com.belretra.xfdd.manager.retrofit.BaseSubscriber;
import com.belretra.xfdd.module.navigation.point.bean.PointFragmentResult;
import com.belretra.xfdd.util.RetrofitUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Loads the home tab: banner ads (position 1), the navigation entries and the course groups.
 */
public class PointPresenter extends MvpBasePresenter<PointView> {

    public void getAds() {
        // The ads list is passed on as received, with no filtering or sorting.
        RetrofitUtil.create(CommonRepository.class).getAds(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<BaseMvpActivity.Ad>>() {
                    @Override
                    protected void onSucceed(List<BaseMvpActivity.Ad> data) {
                        ifViewAttached(view -> view.getAdsSucceed(data));
                    }

                    @Override
                    protected void onFailed(String message) {
                        // Each failure path passes the subscriber's message text, so the view
                        // decides how to show it.
                        ifViewAttached(view -> view.getAdsFailed(message));
                    }
                });
    }

    public void getNavigation() {
        RetrofitUtil.create(CommonRepository.class).getNavigation()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<NavigationResult>() {
                    @Override
                    protected void onSucceed(NavigationResult data) {
                        // Only the navigation list inside the result reaches the view; other
                        // fields of NavigationResult are not used here.
                        ifViewAttached(view -> view.getNavigationSucceed(data.getNavigation()));
                    }

                    @Override
                    protected void onFailed(String message) {
                        ifViewAttached(view -> view.getNavigationFailed(message));
                    }
                });
    }

    /**
     * The course groups come from the same call as the family tab's, with type 1.
     */
    public void getHome(int type) {
        // type is forwarded unchanged, and the list of course groups goes to getHomeSucceed as a
        // whole.
        RetrofitUtil.create(CommonRepository.class).getFamilyHome(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<PointFragmentResult>>() {
                    @Override
                    protected void onSucceed(List<PointFragmentResult> data) {
                        ifViewAttached(view -> view.getHomeSucceed(data));
                    }

                    @Override
                    protected void onFailed(String message) {
                        ifViewAttached(view -> view.getHomeFailed(message));
                    }
                });
    }
}
