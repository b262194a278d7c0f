/*
 * Sends the account-deletion request for a uid and reports success or failure to the attached
 * SettingsView.
 */
package com.belretra.xfdd.module.settings;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.belretra.xfdd.data.source.remote.CommonRepository;
import com.belretra.xfdd.manager.retrofit.BaseSubscriber;
import com.belretra.xfdd.util.RetrofitUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SettingsPresenter extends MvpBasePresenter<SettingsView> {

    /**
     * 注销账号
     */
    public void cancellation(int uid) {
        // The request is subscribed on the io scheduler and observed on the main thread, so the
        // view callbacks can update the UI directly.
        RetrofitUtil
                .create(CommonRepository.class)
                .cancellation(uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Void>() {
                    @Override
                    protected void onSucceed(Void data) {
                        // ifViewAttached drops the result if the view detached before the response
                        // came, so a closed screen is not called back.
                        ifViewAttached(SettingsView::cancellationSucceed);
                    }

                    @Override
                    protected void onFailed(String message) {
                        ifViewAttached(v->v.cancellationFailed(message));
                    }
                });
    }

}
