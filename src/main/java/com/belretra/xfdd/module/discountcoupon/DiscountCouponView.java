package com.belretra.xfdd.module.discountcoupon;

import com.belretra.xfdd.base.BaseView;

import java.util.List;

public interface DiscountCouponView extends BaseView {
    /**
     * page is the page the backend answered with.
     */
    void getCouponSucceed(List<DiscountCouponCoupons> coupons, int page);

    void getCouponFailed(String message);
}
