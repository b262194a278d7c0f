/*
 * Fetches the family home categories through CommonRepository on an IO thread and delivers them on
 * the main thread to whichever FamilyViewTwo is attached. Mosby's ifViewAttached drops the result
 * if the view has detached, so a fragment that has left the screen gets neither callback.
 */
package com.belretra.xfdd.module.navigation.family.two;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.belretra.xfdd.data.source.remote.CommonRepository;
import com.belretra.xfdd.manager.retrofit.BaseSubscriber;
import com.belretra.xfdd.module.navigation.point.bean.PointFragmentResult;
import com.belretra.xfdd.util.RetrofitUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class FamilyPresenterTwo extends MvpBasePresenter<FamilyViewTwo> {
    public void getFamilyHome(int type) {
        // A new repository is created for each call, and the type argument goes straight into the
        // request.
        CommonRepository repository = RetrofitUtil.create(CommonRepository.class);
        repository.getFamilyHome(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new BaseSubscriber<List<PointFragmentResult>>() {
                            @Override
                            protected void onSucceed(List<PointFragmentResult> data) {
                                ifViewAttached(view -> view.getFamilyHomeSucceed(data));
                            }

                            @Override
                            protected void onFailed(String msg) {
                                ifViewAttached(view -> view.getFamilyHomeFailed(msg));
                            }
                        }
                );
    }
}
