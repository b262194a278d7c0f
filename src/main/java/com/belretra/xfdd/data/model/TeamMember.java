/*
 * One team member as listed in TeamInfo; only the nickname is read.
 */
package com.belretra.xfdd.data.model;

public class TeamMember {
    private String uNickname;

    public String getUNickname() {
        return uNickname;
    }
}
