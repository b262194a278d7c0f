/*
 * Binds one coupon row: amount, name, rule, expiry text, and a status label whose background is
 * chosen from the use state.
 */
package com.belretra.xfdd.module.discountcoupon;

import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belretra.xfdd.R;
import com.belretra.xfdd.util.DateTimeUtils;

public class DiscountCouponAdapter extends BaseQuickAdapter<DiscountCouponCoupons, BaseViewHolder> {

    DiscountCouponAdapter() {
        super(R.layout.item_discount_coupon);
    }

    @Override
    protected void convert(BaseViewHolder helper, DiscountCouponCoupons item) {
        // The amount is integer-divided by 100, so 1550 shows as "15"; the expiry line is the
        // formatted end time followed by the expiry suffix.
        helper.setText(R.id.tv_amount,"" + item.getCouponAmount()/100)
                .setText(R.id.tv_name, item.getCouponName())
                .setText(R.id.tv_rule, item.getCouponRule())
                .setText(R.id.tv_useend, DateTimeUtils.times(item.getCouponUseEnd())+"到期");

        LinearLayout LLbg = helper.getView(R.id.ll_bg);
        //1=未使用;2=已使用;3=已过期
        switch (item.getIsUse()){
            case 1:
                helper.setText(R.id.tv_isuse, "未使用");
                LLbg.setBackgroundResource(R.mipmap.icon_discount_ok);
                break;
            case 2:
                helper.setText(R.id.tv_isuse, "已使用");
                LLbg.setBackgroundResource(R.mipmap.icon_discount);
                break;
            case 3:
                helper.setText(R.id.tv_isuse, "已过期");
                LLbg.setBackgroundResource(R.mipmap.icon_discount);
                break;
        }
    }
}
