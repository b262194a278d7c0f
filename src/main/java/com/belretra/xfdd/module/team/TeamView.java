/*
 * Callbacks that receive the outcome of TeamPresenter.getTeamAll: the team info or a failure
 * message.
 */
package com.belretra.xfdd.module.team;

import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.belretra.xfdd.data.model.TeamInfo;

public interface TeamView extends MvpView{

    void getTeamAllSucceed(TeamInfo teamInfo);

    void getTeamAllFailed(String message);
}
