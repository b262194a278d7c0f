/*
 * Loads one page of a user's coupons off the main thread and passes the list and the page number
 * from the response to the attached view, or passes the failure message.
 */
package com.belretra.xfdd.module.discountcoupon;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.belretra.xfdd.data.source.remote.UserRepository;
import com.belretra.xfdd.manager.retrofit.BaseSubscriber;
import com.belretra.xfdd.util.RetrofitUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class DiscountCouponPresenter extends MvpBasePresenter<DiscountCouponView> {
    public void getDiscountCoupon(int uId, int page) {
        RetrofitUtil.create(UserRepository.class).getDiscountCoupon(uId, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<DiscountCouponResult>() {
                    @Override
                    protected void onSucceed(DiscountCouponResult data) {
                        // page here is read from the result, not from the page argument that was
                        // sent.
                        ifViewAttached(v -> v.getCouponSucceed(data.getCoupons(), data.getPage()));
                    }

                    @Override
                    protected void onFailed(String message) {
                        // If no view is attached when the answer arrives, the result or message is
                        // dropped.
                        ifViewAttached(v -> v.getCouponFailed(message));
                    }
                });
    }
}
