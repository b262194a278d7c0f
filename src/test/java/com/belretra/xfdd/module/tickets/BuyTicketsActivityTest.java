/*
 * Robolectric tests of BuyTicketsActivity, opened through its startActivity helper with shop 1, a
 * title, unit price 1500 and 3 tickets. Before opening, some tests edit the backend's payments
 * data to hide a payment or give it an unknown code. Select icons carry tag 1 when chosen and 0
 * when not, and their drawables are compared by resource id. One test places orders straight over
 * HTTP to read order numbers and count how many orders a tap made.
 */
package com.belretra.xfdd.module.tickets;

import static com.belretra.xfdd.TestUtil.click;
import static com.belretra.xfdd.TestUtil.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belretra.xfdd.R;
import com.belretra.xfdd.TestUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class BuyTicketsActivityTest {

    private BackendServer backend;
    private BuyTicketsActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = TestUtil.backend();
    }

    private void open() throws Exception {
        // 1500 is the unit price in cents: the screen shows ¥15.00, and 3 tickets give 45.00.
        activity = Robolectric.buildActivity(BuyTicketsActivity.class, TestUtil.intentOf(from ->
                BuyTicketsActivity.startActivity(from, 1, null, "亲子读书会", 1500, 3))).setup().get();
        // Waits until the Alipay icon carries a tag; the tests below assume the payment views are
        // set up by then.
        assertTrue(idleUntil(() -> activity.findViewById(R.id.ali_pay_iv).getTag() != null));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int icon(int id) {
        // Robolectric's shadow reports the resource the drawable was made from, so icons compare
        // directly with R.mipmap ids.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsAmountsAndSwitchesBetweenPayments() throws Exception {
        open();
        assertEquals("购票数量：3张", text(R.id.count_tv));
        assertEquals("单价：¥15.00", text(R.id.unit_price_tv));
        assertEquals("45.00", text(R.id.price_tv));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.weixin_pay_iv).getVisibility());
        // WeChat starts selected with tag 1; after tapping the Alipay row its tag drops to 0 and
        // its icon becomes unchecked.
        assertEquals(1, activity.findViewById(R.id.weixin_pay_select_iv).getTag());

        click(activity.findViewById(R.id.ali_pay_label));
        assertEquals(R.mipmap.duihao, icon(R.id.ali_pay_select_iv));
        assertEquals(R.mipmap.unchecked, icon(R.id.weixin_pay_select_iv));
        assertEquals(0, activity.findViewById(R.id.weixin_pay_select_iv).getTag());
    }

    @Test
    public void aDisabledPaymentIsHiddenAndTheChoiceMoves() throws Exception {
        // Payment 0 is switched off before opening; its row is then hidden and the selection moves
        // to Alipay.
        backend.data().getAsJsonArray("payments").get(0).getAsJsonObject().addProperty("enabled", 0);
        open();
        assertEquals(View.GONE, activity.findViewById(R.id.weixin_pay_label).getVisibility());
        assertEquals(1, activity.findViewById(R.id.ali_pay_select_iv).getTag());
        assertEquals(R.mipmap.duihao, icon(R.id.ali_pay_select_iv));
    }

    @Test
    public void alipayOrderIsLeftUnpaid() throws Exception {
        TestUtil.signIn(1001);
        open();
        click(activity.findViewById(R.id.ali_pay_iv));
        click(activity.findViewById(R.id.pay_btn_tv));
        // PayTask here always answers resultStatus 6001, so the screen reports 支付失败 and its dialog
        // is closed.
        assertTrue(idleUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The number of a new WeChat order made straight on the backend. */
    private int orderNumber() throws Exception {
        // Orders one ticket of shop 1 with payment 1 for user 1001 directly, so each call itself
        // adds an order.
        try (InputStream in = new URL(backend.baseUrl() + "order/activity?uId=1001&actShopId=1&payId=1&count=1").openStream()) {
            String answer = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // Keeps only the digits after wxACT in the prepayId; (?s) lets .* span line breaks. A
            // prepayId of wxACT17 gives 17.
            return Integer.parseInt(answer.replaceAll("(?s).*\"prepayId\":\"wxACT(\\d+)\".*", "$1"));
        }
    }

    @Test
    public void wechatPayMakesOneNewOrder() throws Exception {
        TestUtil.signIn(1001);
        open();
        int before = orderNumber();
        click(activity.findViewById(R.id.pay_btn_tv));
        assertTrue(idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing()));
        // The tap makes one order and this second call another, so the number rises by 2 if
        // numbers grow by one per order.
        assertEquals(before + 2, orderNumber());
    }

    @Test
    public void payWithoutAKnownPaymentDoesNothing() throws Exception {
        TestUtil.signIn(1001);
        // Payment 0 gets a payCode the screen does not handle; pressing pay then opens no dialog
        // at all.
        backend.data().getAsJsonArray("payments").get(0).getAsJsonObject().addProperty("payCode", "unionpay");
        open();
        click(activity.findViewById(R.id.pay_btn_tv));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aRefusedOrderSaysWhy() throws Exception {
        // Nobody is signed in here, unlike the order tests, so the order is refused and a 请先登录
        // toast is expected.
        open();
        click(activity.findViewById(R.id.pay_btn_tv));
        assertTrue(idleUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
