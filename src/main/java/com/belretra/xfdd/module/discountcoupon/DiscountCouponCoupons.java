package com.belretra.xfdd.module.discountcoupon;

/**
 * A coupon: amount in fen, end date in milliseconds, isUse 1 未使用, 2 已使用, 3 已过期.
 */
public class DiscountCouponCoupons {
    private long couponAmount;
    private String couponName;
    private String couponRule;
    private long couponUseEnd;
    private int isUse;

    public long getCouponAmount() {
        return couponAmount;
    }

    public String getCouponName() {
        return couponName;
    }

    public String getCouponRule() {
        return couponRule;
    }

    public long getCouponUseEnd() {
        return couponUseEnd;
    }

    public int getIsUse() {
        return isUse;
    }
}
