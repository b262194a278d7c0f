/*
 * Checkout screen for activity tickets that shows the item's image, title, count, unit price and
 * total, lets the user pick one of two payment channels, places the order and launches the
 * matching payment SDK. onCreate reads the purchase from the Intent extras written by
 * startActivity, wires the views and asks the presenter for the payment channels.
 * getPaymentsSucceed stores each Payment on its channel icon's tag and shows or hides that
 * channel. The pay button calls addActOrder with the selected channel's pay id, and
 * addActOrderSucceed either starts the Alipay task on a worker thread or sends a WeChat pay
 * request.
 */
package com.belretra.xfdd.module.tickets;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.belretra.xfdd.R;
import com.belretra.xfdd.base.BaseMvpActivity;
import com.belretra.xfdd.data.model.Payment;
import com.belretra.xfdd.data.model.TicketsPayResult;
import com.belretra.xfdd.data.source.local.prefs.AppPreferences;
import com.belretra.xfdd.util.AmountUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vondear.rxtool.view.RxToast;

import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class BuyTicketsActivity extends BaseMvpActivity<BuyTicketsView,BuyTicketsPresenter> implements BuyTicketsView{
    private ImageView mImageView;
    private TextView mTitleTv;
    private TextView mCountTv;
    private TextView mUnitPriceTv;
    private TextView mAmountLabel;
    private TextView mPriceTv;
    private TextView mPayTypeLabel;
    /**
     * Its tag holds the Payment for the WeChat channel once getPaymentsSucceed has run, and stays
     * null until then; mAliPayIv is used the same way for Alipay.
     */
    private ImageView mWeixinPayIv;
    private TextView mWeixinPayLabel;
    /**
     * Besides showing the check mark, its tag holds an Integer selection flag, 1 when WeChat Pay
     * is the chosen channel and 0 otherwise; mAliPaySelectIv uses the same scheme, and the two
     * click listeners keep exactly one of them at 1.
     */
    private ImageView mWeixinPaySelectIv;
    private ImageView mAliPayIv;
    private TextView mAliPayLabel;
    private ImageView mAliPaySelectIv;
    private Button mPayBtnTv;


    private static final String ARG_ACT_SHOP_ID = "arg_act_shop_id";
    private static final String ARG_ACT_SHOP_IMAGE = "arg_act_shop_image";
    private static final String ARG_ACT_SHOP_TITLE = "arg_act_shop_title";
    private static final String ARG_ACT_SHOP_PRICE = "arg_act_shop_price";
    private static final String ARG_ACT_SHOP_COUNT = "arg_act_shop_count";
    /**
     * Message.what value the Alipay worker thread uses to post its result to mHandler;
     * handleMessage ignores any other value.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Filled from the Intent extras in onCreate; a missing extra leaves the id at -1 and the price
     * and count at 0.
     */
    private int mActShopId;
    private String mImage;
    private String mTitle;
    /**
     * Unit price passed to changeF2Y; the total shown is mPrice times mCount.
     */
    private long mPrice;
    private int mCount;
    /**
     * WeChat API handle, created and registered in onCreate before addActOrderSucceed can use it
     * to send a PayReq.
     */
    private IWXAPI api;

    /**
     * Builds the Intent this screen expects; each argument goes into the extra whose key onCreate
     * reads back, so the keys used here and there must stay in step.
     */
    public static void startActivity(Context ctx, int actShopId, String image, String title, long price, int count) {
        Intent intent = new Intent(ctx, BuyTicketsActivity.class);
        intent.putExtra(ARG_ACT_SHOP_ID, actShopId);
        intent.putExtra(ARG_ACT_SHOP_IMAGE, image);
        intent.putExtra(ARG_ACT_SHOP_TITLE, title);
        intent.putExtra(ARG_ACT_SHOP_PRICE, price);
        intent.putExtra(ARG_ACT_SHOP_COUNT, count);
        ctx.startActivity(intent);
    }

    /**
     * Built with the no-argument Handler constructor while the activity is being created on the
     * main thread, so messages posted from the Alipay worker thread are handled on the main
     * thread, where the toasts are shown.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // The map returned by PayTask.payV2; only its resultStatus entry is read.
                    Map<String, String> payResult = (Map<String, String>) msg.obj;
                    String resultStatus = payResult.get("resultStatus");
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        RxToast.normal("支付成功");
                    } else {
                        RxToast.normal("支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_tickets);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");

        if (getIntent() != null) {
            mActShopId = getIntent().getIntExtra(ARG_ACT_SHOP_ID, -1);
            mImage = getIntent().getStringExtra(ARG_ACT_SHOP_IMAGE);
            mTitle = getIntent().getStringExtra(ARG_ACT_SHOP_TITLE);
            mPrice = getIntent().getLongExtra(ARG_ACT_SHOP_PRICE, 0);
            mCount = getIntent().getIntExtra(ARG_ACT_SHOP_COUNT, 0);
        }

        mImageView = findViewById(R.id.imageView);
        mTitleTv = findViewById(R.id.title_tv);
        mCountTv = findViewById(R.id.count_tv);
        mUnitPriceTv = findViewById(R.id.unit_price_tv);
        mAmountLabel = findViewById(R.id.amount_label);
        mPriceTv = findViewById(R.id.price_tv);
        mPayTypeLabel = findViewById(R.id.pay_type_label);
        mWeixinPayIv = findViewById(R.id.weixin_pay_iv);
        mWeixinPayLabel = findViewById(R.id.weixin_pay_label);
        mWeixinPaySelectIv = findViewById(R.id.weixin_pay_select_iv);
        mAliPayIv = findViewById(R.id.ali_pay_iv);
        mAliPayLabel = findViewById(R.id.ali_pay_label);
        mAliPaySelectIv = findViewById(R.id.ali_pay_select_iv);
        mPayBtnTv = findViewById(R.id.pay_btn_tv);

        // Initial selection flags WeChat Pay as 1 and Alipay as 0; getPaymentsSucceed may move the
        // selection once the channel list arrives.
        mWeixinPaySelectIv.setTag(1);
        mAliPaySelectIv.setTag(0);

        // When WeChat Pay isn't already selected, this flags it 1 with the check-mark image and
        // clears Alipay to 0 with the unchecked image; tapping the already selected channel
        // changes nothing. The same listener is set on the icon, the label and the check view, so
        // a tap on any of the three selects the channel.
        View.OnClickListener weiXinClickListener= view -> {
            if ((int) mWeixinPaySelectIv.getTag() != 1) {
                mWeixinPaySelectIv.setTag(1);
                mWeixinPaySelectIv.setImageResource(R.mipmap.duihao);

                mAliPaySelectIv.setTag(0);
                mAliPaySelectIv.setImageResource(R.mipmap.unchecked);
            }
        };
        mWeixinPaySelectIv.setOnClickListener(weiXinClickListener);
        mWeixinPayLabel.setOnClickListener(weiXinClickListener);
        mWeixinPayIv.setOnClickListener(weiXinClickListener);

        // Mirror of the WeChat listener for Alipay; together the two keep exactly one flag at 1.
        View.OnClickListener aliPayClickListener = view -> {
            if ((int) mAliPaySelectIv.getTag() != 1) {
                mAliPaySelectIv.setTag(1);
                mAliPaySelectIv.setImageResource(R.mipmap.duihao);

                mWeixinPaySelectIv.setTag(0);
                mWeixinPaySelectIv.setImageResource(R.mipmap.unchecked);
            }
        };
        mAliPaySelectIv.setOnClickListener(aliPayClickListener);
        mAliPayLabel.setOnClickListener(aliPayClickListener);
        mAliPayIv.setOnClickListener(aliPayClickListener);

        // Glide loads the image URL taken from the extras into the header image view
        // asynchronously.
        Glide.with(this)
                .load(mImage)
                .into(mImageView);

        mTitleTv.setText(mTitle);
        mCountTv.setText("购票数量：" + String.valueOf(mCount) + "张");
        mUnitPriceTv.setText("单价：¥" + changeF2Y(mPrice));
        // The product is computed in long arithmetic because mPrice is long; for example, a unit
        // price of 1500 with a count of 3 passes 4500 to changeF2Y.
        mPriceTv.setText(changeF2Y(mPrice * mCount));

        mPayBtnTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icon's tag must already hold the Payment stored by getPaymentsSucceed,
                // because getPayId is read from it; without one the tap does nothing.
                if ((int) mWeixinPaySelectIv.getTag() == 1 && mWeixinPayIv.getTag() != null) {
                    int weixinPayId = ((Payment) mWeixinPayIv.getTag()).getPayId();
                    showProgressDialog();
                    // The progress dialog is shown before the request; addActOrderSucceed and
                    // addActOrderFailed both dismiss it when the order call finishes.
                    presenter.addActOrder(AppPreferences.getUserUId(BuyTicketsActivity.this), mActShopId, weixinPayId, mCount);

                } else if ((int) mAliPaySelectIv.getTag() == 1 && mAliPayIv.getTag() != null) {
                    int aliPayId = ((Payment) mAliPayIv.getTag()).getPayId();
                    showProgressDialog();
                    presenter.addActOrder(AppPreferences.getUserUId(BuyTicketsActivity.this), mActShopId, aliPayId, mCount);
                }
            }
        });

        // Requested last, after every view has been looked up, because getPaymentsSucceed writes
        // tags and visibility on those views.
        presenter.getPayments();
    }


    @Override
    public BuyTicketsPresenter createPresenter() {
        return new BuyTicketsPresenter();
    }

    /**
     * Matches each Payment by its pay code: alipay and wxpay are stored on their channel icons and
     * shown when enabled equals 1, hidden otherwise, and any other code is skipped. After every
     * entry the selection is reset to WeChat Pay if its check view is visible, else to Alipay if
     * its check view is visible; with both hidden the flags stay as they were. For example, a list
     * holding a disabled wxpay and an enabled alipay ends with Alipay flagged 1 and showing the
     * check mark. An empty list changes nothing.
     */
    @Override
    public void getPaymentsSucceed(List<Payment> payments) {
        for (Payment payment : payments) {
            if ("alipay".equals(payment.getPayCode())) {
                mAliPayIv.setTag(payment);
                if (payment.getEnabled() == 1) {
                    mAliPayIv.setVisibility(View.VISIBLE);
                    mAliPayLabel.setVisibility(View.VISIBLE);
                    mAliPaySelectIv.setVisibility(View.VISIBLE);
                } else {
                    mAliPayIv.setVisibility(View.GONE);
                    mAliPayLabel.setVisibility(View.GONE);
                    mAliPaySelectIv.setVisibility(View.GONE);
                }
            } else if ("wxpay".equals(payment.getPayCode())) {
                mWeixinPayIv.setTag(payment);
                if (payment.getEnabled() == 1) {
                    mWeixinPayIv.setVisibility(View.VISIBLE);
                    mWeixinPayLabel.setVisibility(View.VISIBLE);
                    mWeixinPaySelectIv.setVisibility(View.VISIBLE);
                } else {
                    mWeixinPayIv.setVisibility(View.GONE);
                    mWeixinPayLabel.setVisibility(View.GONE);
                    mWeixinPaySelectIv.setVisibility(View.GONE);
                }
            }

            if (mWeixinPaySelectIv.getVisibility() == View.VISIBLE) {
                mWeixinPaySelectIv.setTag(1);
                mAliPaySelectIv.setTag(0);
            } else if (mAliPaySelectIv.getVisibility() == View.VISIBLE) {
                mWeixinPaySelectIv.setTag(0);
                mAliPaySelectIv.setImageResource(R.mipmap.duihao);
                mAliPaySelectIv.setTag(1);
            }
        }

    }

    /**
     * Only the message is shown; both icons' tags stay null, so the pay button does nothing.
     */
    @Override
    public void getPaymentsFailed(String message) {
        RxToast.normal(message);
    }

    /**
     * Chooses the payment SDK from what the server filled in. A non-empty alipay order string
     * takes precedence: PayTask.payV2 runs on a new thread and its result map is posted to
     * mHandler under SDK_PAY_FLAG. Otherwise a non-null weixin bean is copied field by field into
     * a PayReq that is sent through api. When neither is present, only the progress dialog is
     * dismissed.
     */
    @Override
    public void addActOrderSucceed(TicketsPayResult ticketsPayResult) {
        dismissProgressDialog();
        final String alipay = ticketsPayResult.getAlipay();
        if (!TextUtils.isEmpty(alipay)) {
            Runnable payRunnable = () -> {
                PayTask payTask = new PayTask(BuyTicketsActivity.this);
                Map<String, String> result = payTask.payV2(alipay, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } else {
            if (ticketsPayResult.getWeixin()!=null) {
                TicketsPayResult.WeixinBean weixin = ticketsPayResult.getWeixin();
                PayReq req = new PayReq();
                req.appId			= weixin.getAppid();
                // PayReq fields are strings, so the numeric merchant id and the timestamp are
                // converted with String.valueOf.
                req.partnerId		= String.valueOf(weixin.getMchId());
                req.prepayId		= weixin.getPrepayId();
                req.packageValue	= weixin.getPackageX();
                req.nonceStr		= weixin.getNonceStr();
                req.timeStamp		= String.valueOf(weixin.getTimestamp());
                req.sign			= weixin.getSignature();
                api.sendReq(req);
            }
        }
    }

    @Override
    public void addActOrderFailed(String message) {
        dismissProgressDialog();
        RxToast.normal(message);
    }

    /**
     * Wraps AmountUtil.changeF2Y so a failing conversion never reaches the UI: any exception is
     * logged through Timber and an empty string is returned, which leaves the price text blank.
     */
    private String changeF2Y(long fen) {
        String yuan;
        try {
            yuan = AmountUtil.changeF2Y(fen);
        } catch (Exception e) {
            Timber.e(e);
            yuan = "";
        }

        return yuan;
    }
}
