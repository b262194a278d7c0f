/*
 * Builds a coupon dialog from values set through chained setters. On first show it fills the
 * title, hides the negative button in single mode and routes both button taps to an optional
 * listener.
 */
package com.belretra.xfdd.module.discountcoupon;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belretra.xfdd.R;

/**
 * A titled dialog with a positive and a negative button; setSingle(true) keeps only the positive
 * one.
 */
public class DiscountCouponDialog extends Dialog {

    private String title;
    private boolean isSingle;
    private OnClickBottomListener onClickBottomListener;

    /**
     * Receives taps on the two buttons; the dialog never dismisses itself on either tap.
     */
    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();
    }

    public DiscountCouponDialog(Context context) {
        super(context, R.style.DialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Title and single mode are read only here, once, so they must be set before the first
        // show; the listener is read at each tap, so it can be set later.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_discount_coupon);
        ((TextView) findViewById(R.id.title_tv)).setText(title);
        findViewById(R.id.negtive_btn).setVisibility(isSingle ? View.GONE : View.VISIBLE);
        findViewById(R.id.positive_btn).setOnClickListener(v -> {
            // With no listener set, a tap does nothing.
            if (onClickBottomListener != null) {
                onClickBottomListener.onPositiveClick();
            }
        });
        findViewById(R.id.negtive_btn).setOnClickListener(v -> {
            if (onClickBottomListener != null) {
                onClickBottomListener.onNegtiveClick();
            }
        });
    }

    public DiscountCouponDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public DiscountCouponDialog setSingle(boolean single) {
        isSingle = single;
        return this;
    }

    public DiscountCouponDialog setOnClickBottomListener(OnClickBottomListener listener) {
        onClickBottomListener = listener;
        return this;
    }
}
