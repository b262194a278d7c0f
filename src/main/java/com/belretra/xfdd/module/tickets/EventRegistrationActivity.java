/*
 * Takes an event id from its intent and shows a progress dialog while EventRegistrationPresenter
 * loads the detail. On success it fills the image, title, content and price and wires the buy
 * button to BuyTicketsActivity with that detail; on failure it closes the dialog and shows a
 * toast.
 */
package com.belretra.xfdd.module.tickets;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.belretra.xfdd.R;
import com.belretra.xfdd.base.BaseMvpActivity;
import com.belretra.xfdd.data.model.ActivityShopingDetail;
import com.belretra.xfdd.util.AmountUtil;
import com.bumptech.glide.Glide;
import com.vondear.rxtool.view.RxToast;

/**
 * 活动报名: an event's detail and its buy button, which buys one ticket.
 */
public class EventRegistrationActivity extends BaseMvpActivity<EventRegistrationView, EventRegistrationPresenter> implements EventRegistrationView {

    /**
     * Intent extra key for the event id, written by startActivity.
     */
    private static final String ARG_ACT_SHOP_ID = "arg_act_shop_id";

    private ImageView mImageView;
    private TextView mTitleTv;
    private TextView mContentTv;
    private TextView mPriceTv;

    public static void startActivity(Context context, int actShopId) {
        context.startActivity(new Intent(context, EventRegistrationActivity.class).putExtra(ARG_ACT_SHOP_ID, actShopId));
    }

    @Override
    public EventRegistrationPresenter createPresenter() {
        return new EventRegistrationPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_registration);
        mImageView = findViewById(R.id.imageView);
        mTitleTv = findViewById(R.id.title_tv);
        mContentTv = findViewById(R.id.content_tv);
        mPriceTv = findViewById(R.id.price_tv);
        showProgressDialog();
        // Without the extra, the id sent is -1.
        presenter.getEventDetail(getIntent().getIntExtra(ARG_ACT_SHOP_ID, -1));
    }

    @Override
    public void getEventDetailSucceed(ActivityShopingDetail detail) {
        // Each callback dismisses the progress dialog first, so it closes on either outcome.
        dismissProgressDialog();
        Glide.with(this).load(detail.getActShopImage()).into(mImageView);
        mTitleTv.setText(detail.getActShopTitle());
        mContentTv.setText(detail.getActShopContent());
        mPriceTv.setText("¥" + AmountUtil.changeF2Y(detail.getActShopPrice()));
        // The listener is set only after a detail has loaded, so the buy button does nothing
        // before then; it passes the loaded id, image, title and price on.
        findViewById(R.id.buy_btn).setOnClickListener(v -> BuyTicketsActivity.startActivity(this, detail.getActShopId(),
                detail.getActShopImage(), detail.getActShopTitle(), detail.getActShopPrice(), 1));
    }

    @Override
    public void getEventDetailFailed(String message) {
        dismissProgressDialog();
        RxToast.normal(message);
    }
}
