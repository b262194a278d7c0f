package com.belretra.xfdd.data.model;

import java.util.List;

/**
 * A user's team: its name, how many users it holds and the members asked for.
 */
public class TeamInfo {
    private String teamName;
    private int userCount;
    private List<TeamMember> members;

    public String getTeamName() {
        return teamName;
    }

    public int getUserCount() {
        return userCount;
    }

    public List<TeamMember> getMembers() {
        return members;
    }
}
