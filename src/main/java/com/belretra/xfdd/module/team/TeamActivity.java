/*
 * Reads the signed-in user's id from AppPreferences and asks TeamPresenter for the team once, in
 * onCreate. The callbacks then fill two text views, or show the failure message as a toast.
 */
package com.belretra.xfdd.module.team;

import android.os.Bundle;
import android.widget.TextView;

import com.belretra.xfdd.R;
import com.belretra.xfdd.base.BaseMvpActivity;
import com.belretra.xfdd.data.model.TeamInfo;
import com.belretra.xfdd.data.source.local.prefs.AppPreferences;
import com.vondear.rxtool.view.RxToast;

/**
 * 我的团队: the signed-in user's team name and size.
 */
public class TeamActivity extends BaseMvpActivity<TeamView, TeamPresenter> implements TeamView {

    private TextView mTeamNameTv;
    private TextView mUserCountTv;

    @Override
    public TeamPresenter createPresenter() {
        return new TeamPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team);
        mTeamNameTv = findViewById(R.id.team_name_tv);
        mUserCountTv = findViewById(R.id.user_count_tv);
        // The view fields are looked up first, because the callbacks write to them.
        presenter.getTeamAll(AppPreferences.getUserUId(this));
    }

    @Override
    public void getTeamAllSucceed(TeamInfo teamInfo) {
        mTeamNameTv.setText(teamInfo.getTeamName());
        // The count follows a fixed label; for example, 12 members shows 团队人数：12.
        mUserCountTv.setText("团队人数：" + teamInfo.getUserCount());
    }

    @Override
    public void getTeamAllFailed(String message) {
        RxToast.normal(message);
    }
}
