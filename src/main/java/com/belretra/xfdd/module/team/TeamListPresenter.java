/*
 * Fetches one type of a user's team on an IO thread. It passes both the member list and the user
 * count, taken from the same TeamInfo, to the attached view on the main thread.
 */
package com.belretra.xfdd.module.team;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.belretra.xfdd.data.model.TeamInfo;
import com.belretra.xfdd.data.source.remote.UserRepository;
import com.belretra.xfdd.manager.retrofit.BaseSubscriber;
import com.belretra.xfdd.util.RetrofitUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class TeamListPresenter extends MvpBasePresenter<TeamListView> {
    public void getMembers(int userId, int type) {
        RetrofitUtil.create(UserRepository.class)
                .getTeamMembers(userId, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<TeamInfo>() {
                    @Override
                    protected void onSucceed(TeamInfo teamInfo) {
                        // Both values come from one response, so the count and the list shown
                        // always belong to the same answer.
                        ifViewAttached(view -> view.getMembersSucceed(teamInfo.getMembers(), teamInfo.getUserCount()));
                    }

                    @Override
                    protected void onFailed(String message) {
                        ifViewAttached(view -> view.getMembersFailed(message));
                    }
                });
    }
}
