/*
 * Opened through startActivity with a member type. onCreate sets up a one-line list with an empty
 * view and asks TeamListPresenter for the signed-in user's members of that type. A success
 * replaces the list and the count; a failure shows a toast.
 */
package com.belretra.xfdd.module.team;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belretra.xfdd.R;
import com.belretra.xfdd.base.BaseMvpActivity;
import com.belretra.xfdd.data.model.TeamMember;
import com.belretra.xfdd.data.source.local.prefs.AppPreferences;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vondear.rxtool.view.RxToast;

import java.util.List;

/**
 * 团队成员: the members of one type of the signed-in user's team, and how many users it holds.
 */
public class TeamListActivity extends BaseMvpActivity<TeamListView, TeamListPresenter> implements TeamListView {

    /**
     * Intent extra key for the member type; startActivity writes it and onCreate reads it.
     */
    private static final String ARG_TYPE = "arg_type";

    private TextView mUserCountTv;
    private BaseQuickAdapter<TeamMember, BaseViewHolder> mAdapter;

    public static void startActivity(Context context, int type) {
        context.startActivity(new Intent(context, TeamListActivity.class).putExtra(ARG_TYPE, type));
    }

    @Override
    public TeamListPresenter createPresenter() {
        return new TeamListPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_list);
        mUserCountTv = findViewById(R.id.user_count_tv);
        RecyclerView recyclerView = findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Each row is the platform's one-line item and shows only the member's nickname.
        mAdapter = new BaseQuickAdapter<TeamMember, BaseViewHolder>(android.R.layout.simple_list_item_1) {
            @Override
            protected void convert(BaseViewHolder helper, TeamMember item) {
                helper.setText(android.R.id.text1, item.getUNickname());
            }
        };
        // Shown by the adapter while its data list is empty, including before the first answer.
        mAdapter.setEmptyView(R.layout.empty_view, recyclerView);
        recyclerView.setAdapter(mAdapter);
        // A missing extra falls back to type 1.
        presenter.getMembers(AppPreferences.getUserUId(this), getIntent().getIntExtra(ARG_TYPE, 1));
    }

    @Override
    public void getMembersSucceed(List<TeamMember> teamMembers, int userCount) {
        mUserCountTv.setText("团队人数：" + userCount);
        // setNewData replaces the whole list, so a repeated load does not append.
        mAdapter.setNewData(teamMembers);
    }

    @Override
    public void getMembersFailed(String message) {
        RxToast.normal(message);
    }
}
