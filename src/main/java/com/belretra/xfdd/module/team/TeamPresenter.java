/*
 * Loads all team information for one user and hands it to an attached TeamView. getTeamAll builds
 * a UserRepository client through RetrofitUtil, runs the request on the IO scheduler and delivers
 * the outcome on the Android main thread through BaseSubscriber, which splits it into a success
 * carrying TeamInfo or a failure message.
 */
package com.belretra.xfdd.module.team;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.belretra.xfdd.data.model.TeamInfo;
import com.belretra.xfdd.data.source.remote.UserRepository;
import com.belretra.xfdd.manager.retrofit.BaseSubscriber;
import com.belretra.xfdd.util.RetrofitUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class TeamPresenter extends MvpBasePresenter<TeamView> {

    public void getTeamAll(int userId) {
        RetrofitUtil.create(UserRepository.class)
                .getTeamAll(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<TeamInfo>() {
                    @Override
                    protected void onSucceed(TeamInfo teamInfo) {
                        // Wrapping the callback in ifViewAttached drops the result when no view is
                        // attached, so a screen closed mid-request is not touched.
                        ifViewAttached(view -> view.getTeamAllSucceed(teamInfo));
                    }

                    @Override
                    protected void onFailed(String message) {
                        ifViewAttached(view -> view.getTeamAllFailed(message));
                    }
                });
    }

}
