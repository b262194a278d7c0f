package com.belretra.xfdd.data.model;

/**
 * A payment option; payCode is "alipay" or "wxpay", enabled 1 shows it.
 */
public class Payment {
    private int payId;
    private String payCode;
    private int enabled;

    public int getPayId() {
        return payId;
    }

    public String getPayCode() {
        return payCode;
    }

    public int getEnabled() {
        return enabled;
    }
}
