/*
 * Result body of activity/detail; the event sits under the JSON key activityShoping.
 */
package com.belretra.xfdd.data.model;

public class ActivityShopingDetailResult {
    private ActivityShopingDetail activityShoping;

    public ActivityShopingDetail getActivityShoping() {
        return activityShoping;
    }
}
