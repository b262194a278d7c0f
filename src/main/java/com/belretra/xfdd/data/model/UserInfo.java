/*
 * User record from user/info, also stored as JSON by SecretPreferences.
 */
package com.belretra.xfdd.data.model;

/**
 * The signed-in user. uVipEndTime is in milliseconds; uType 1 推广大使, 2 代理商, 3 分公司.
 */
public class UserInfo {
    private int uId;
    private int uIsVip;
    private String uAvatar;
    private String uNickname;
    /**
     * Milliseconds, so it compares directly with System.currentTimeMillis(); e.g. a value 1000
     * above now leaves one more second of VIP.
     */
    private long uVipEndTime;
    private long uReferralCode;
    private int uType;

    public int getUId() {
        return uId;
    }

    public int getUIsVip() {
        return uIsVip;
    }

    public String getUAvatar() {
        return uAvatar;
    }

    /**
     * The only setter; every other field keeps the value parsed from JSON.
     */
    public void setUAvatar(String uAvatar) {
        this.uAvatar = uAvatar;
    }

    public String getUNickname() {
        return uNickname;
    }

    public long getUVipEndTime() {
        return uVipEndTime;
    }

    public long getUReferralCode() {
        return uReferralCode;
    }

    public int getUType() {
        return uType;
    }
}
