/*
 * One event as parsed from the JSON of activity/list and activity/detail, read through getters
 * only.
 */
package com.belretra.xfdd.data.model;

/**
 * An event that sells tickets; the price is in fen.
 */
public class ActivityShopingDetail {
    private int actShopId;
    private String actShopTitle;
    private String actShopImage;
    private String actShopContent;
    /**
     * A long count of fen, e.g. 1990 is 19.90 yuan.
     */
    private long actShopPrice;

    public int getActShopId() {
        return actShopId;
    }

    public String getActShopTitle() {
        return actShopTitle;
    }

    public String getActShopImage() {
        return actShopImage;
    }

    public String getActShopContent() {
        return actShopContent;
    }

    public long getActShopPrice() {
        return actShopPrice;
    }
}
