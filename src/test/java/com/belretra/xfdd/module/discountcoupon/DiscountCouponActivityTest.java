package com.belretra.xfdd.module.discountcoupon;

import static com.belretra.xfdd.TestUtil.click;
import static com.belretra.xfdd.TestUtil.idleUntil;
import static com.belretra.xfdd.TestUtil.scrollToEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belretra.xfdd.R;
import com.belretra.xfdd.TestUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class DiscountCouponActivityTest {

    private BackendServer backend;
    private DiscountCouponActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        backend = TestUtil.backend();
    }

    private void open(int uId) throws Exception {
        // Sign-in comes first so the screen loads the coupons of uId; user 1001 has coupons and
        // user 1002 has none.
        TestUtil.signIn(uId);
        activity = Robolectric.buildActivity(DiscountCouponActivity.class).setup().get();
        list = activity.findViewById(R.id.course_list);
    }

    private String text(int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private int background(int position) {
        // getCreatedFromResId is the drawable resource Robolectric recorded, which lets the test
        // tell the two coupon backgrounds apart.
        return shadowOf(list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ll_bg).getBackground())
                .getCreatedFromResId();
    }

    @Test
    public void listsTheUsersCouponsPageByPage() throws Exception {
        open(1001);
        DiscountCouponAdapter adapter = (DiscountCouponAdapter) list.getAdapter();
        // The first page holds five coupons; an unused coupon has the icon_discount_ok background
        // and an expired one has icon_discount.
        assertTrue(idleUntil(() -> adapter.getData().size() == 5));
        assertEquals("10", text(0, R.id.tv_amount));
        assertEquals("新人优惠券", text(0, R.id.tv_name));
        assertEquals("满100元可用", text(0, R.id.tv_rule));
        assertEquals("2027-12-31到期", text(0, R.id.tv_useend));
        assertEquals("未使用", text(0, R.id.tv_isuse));
        assertEquals(R.mipmap.icon_discount_ok, background(0));
        assertEquals("已使用", text(2, R.id.tv_isuse));
        assertEquals("已过期", text(3, R.id.tv_isuse));
        assertEquals(R.mipmap.icon_discount, background(3));

        scrollToEnd(list);
        // The second page adds two coupons, for seven in all; a further scroll finds none, and the
        // footer at position 7 reads the no-more-data text.
        assertTrue(idleUntil(() -> adapter.getData().size() == 7));
        assertEquals("返场优惠券", adapter.getItem(6).getCouponName());
        scrollToEnd(list);
        assertTrue(idleUntil(() -> list.findViewHolderForAdapterPosition(7) != null
                && "没有更多数据了".equals(((TextView) list.findViewHolderForAdapterPosition(7).itemView).getText().toString())));

        List<DiscountCouponCoupons> before = adapter.getData();
        ((SmartRefreshLayout) activity.findViewById(R.id.refreshLayout)).autoRefresh();
        // A refresh swaps in a new data list and starts again from page one, so the first coupon
        // is back at position 0.
        assertTrue(idleUntil(() -> adapter.getData() != before));
        assertEquals("新人优惠券", adapter.getItem(0).getCouponName());
    }

    @Test
    public void failedLoadsEndTheSpinnerAndTheLoadMore() throws Exception {
        open(1001);
        DiscountCouponAdapter adapter = (DiscountCouponAdapter) list.getAdapter();
        assertTrue(idleUntil(() -> adapter.getData().size() == 5));
        // With coupons removed, the next page fails and the footer at position 5 shows the
        // tap-to-retry text.
        backend.data().remove("coupons");
        scrollToEnd(list);
        assertTrue(idleUntil(() -> list.findViewHolderForAdapterPosition(5) != null
                && "加载失败，点击重试".equals(((TextView) list.findViewHolderForAdapterPosition(5).itemView).getText().toString())));

        SmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        int toasts = ShadowToast.shownToastCount();
        refresh.autoRefresh();
        // A failed refresh shows a toast, stops the spinner and keeps the five coupons already
        // shown.
        assertTrue(idleUntil(() -> ShadowToast.shownToastCount() > toasts));
        assertTrue(idleUntil(() -> !refresh.isRefreshing()));
        assertEquals(5, adapter.getData().size());
    }

    @Test
    public void noCouponsShowsTheEmptyView() throws Exception {
        open(1002);
        TestUtil.settle();
        // With no coupons, the list holds a single child, the empty view's text.
        assertEquals(1, list.getChildCount());
        assertEquals("暂无数据", ((TextView) list.getChildAt(0)).getText().toString());
    }

    @Test
    public void rulesOpenInASingleButtonDialogAndBackCloses() throws Exception {
        open(1001);
        assertEquals("优惠券", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        click(activity.findViewById(R.id.tv_screen));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The rules dialog has a single button: the negative one is GONE, and the positive one
        // closes the dialog.
        assertEquals("使用规则", ((TextView) dialog.findViewById(R.id.title_tv)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.negtive_btn).getVisibility());
        click(dialog.findViewById(R.id.positive_btn));
        assertFalse(dialog.isShowing());

        // The ll_back view finishes the activity.
        click(activity.findViewById(R.id.ll_back));
        assertTrue(activity.isFinishing());
    }
}
