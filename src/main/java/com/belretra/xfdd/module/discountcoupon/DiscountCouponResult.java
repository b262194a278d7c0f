package com.belretra.xfdd.module.discountcoupon;

import java.util.List;

/**
 * One page of a user's coupons, with the page number it is.
 */
public class DiscountCouponResult {
    private int page;
    private List<DiscountCouponCoupons> coupons;

    public int getPage() {
        return page;
    }

    public List<DiscountCouponCoupons> getCoupons() {
        return coupons;
    }
}
