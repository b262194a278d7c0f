/*
 * Callbacks a team member list screen implements to receive either the loaded members with a user
 * count or a failure message.
 */
package com.belretra.xfdd.module.team;

import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.belretra.xfdd.data.model.TeamMember;

import java.util.List;

public interface TeamListView extends MvpView{

    void getMembersSucceed(List<TeamMember> teamMembers, int userCount);

    void getMembersFailed(String message);
}
