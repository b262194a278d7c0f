/*
 * Fetches the available payment channels and places activity ticket orders for BuyTicketsActivity.
 * Each method creates a PayRepository client through RetrofitUtil, subscribes on the IO scheduler
 * and observes on the Android main thread. It forwards the BaseSubscriber success or failure to
 * the matching BuyTicketsView callback only while a view is attached.
 */
package com.belretra.xfdd.module.tickets;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.belretra.xfdd.data.model.PaymentsResult;
import com.belretra.xfdd.data.model.TicketsPayResult;
import com.belretra.xfdd.data.source.remote.PayRepository;
import com.belretra.xfdd.manager.retrofit.BaseSubscriber;
import com.belretra.xfdd.util.RetrofitUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class BuyTicketsPresenter extends MvpBasePresenter<BuyTicketsView> {
    /**
     * Unwraps PaymentsResult to its payment list before handing it to the view, which stores each
     * entry on its channel icon.
     */
    public void getPayments() {
        RetrofitUtil.create(PayRepository.class)
                .getPayments()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<PaymentsResult>() {
                    @Override
                    protected void onSucceed(PaymentsResult result) {
                        ifViewAttached(view -> view.getPaymentsSucceed(result.getPayment()));
                    }

                    @Override
                    protected void onFailed(String message) {
                        ifViewAttached(view -> view.getPaymentsFailed(message));
                    }
                });
    }

    /**
     * Sends the user id, the activity shop id, the chosen pay id and the ticket count; the
     * returned TicketsPayResult carries either an Alipay order string or WeChat pay fields for the
     * view to launch.
     */
    public void addActOrder(int userId, int actShopId, int payId, int count) {
        RetrofitUtil.create(PayRepository.class)
                .addActivityOrder(userId, actShopId, payId, count)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<TicketsPayResult>() {
                    @Override
                    protected void onSucceed(TicketsPayResult ticketsPayResult) {
                        ifViewAttached(view -> view.addActOrderSucceed(ticketsPayResult));
                    }

                    @Override
                    protected void onFailed(String message) {
                        ifViewAttached(view -> view.addActOrderFailed(message));
                    }
                });
    }
}
