/*
 * Shows the user's discount coupons in a pull-to-refresh, load-more list, plus a dialog with the
 * usage rules. onResume wires refresh to request page 1 and load-more to request the next page;
 * the presenter's getCouponSucceed or getCouponFailed callbacks then fill the adapter and stop the
 * refresh and load-more indicators. The page field is shared by both paths.
 */
package com.belretra.xfdd.module.discountcoupon;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belretra.xfdd.R;
import com.belretra.xfdd.base.BaseMvpActivity;
import com.belretra.xfdd.data.source.local.prefs.AppPreferences;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.vondear.rxtool.view.RxToast;

import java.util.List;

public class DiscountCouponActivity extends BaseMvpActivity<DiscountCouponView,DiscountCouponPresenter> implements DiscountCouponView {

    RecyclerView recyclerView;
    DiscountCouponAdapter adapter;
    private LinearLayout back;
    private TextView TVtitle,TVScreen;


    /**
     * Refresh sets this to 1 before requesting, and a non-empty result sets it to that result's
     * page.
     */
    private int page = 0;
    private SmartRefreshLayout refreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discount_coupon);
        TVtitle=findViewById(R.id.tv_title);
        back=findViewById(R.id.ll_back);
        TVScreen=findViewById(R.id.tv_screen);
        recyclerView = findViewById(R.id.course_list);
        refreshLayout=findViewById(R.id.refreshLayout);
        TVtitle.setText("优惠券");
        TVScreen.setText("使用规则");
        back.setOnClickListener(view -> {
            finish();
        });
        TVScreen.setOnClickListener(view -> initDialog());
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Every resume starts an automatic refresh and builds a new adapter, so the list is
        // reloaded from page 1 whenever the screen comes back.
        refreshLayout.autoRefresh();
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(refreshLayout1 -> {
            // The adapter may still be null here. While load-more is running the refresh sends
            // nothing, and the spinner stays until that load-more result reaches finishRefresh
            // below.
            RecyclerView.Adapter a = recyclerView.getAdapter();
            if (a != null) {
                if (((DiscountCouponAdapter) a).isLoading()) {
                    return;
                }
            }
            page = 1;
            presenter.getDiscountCoupon(AppPreferences.getUserUId(this), page);
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DiscountCouponAdapter();
        recyclerView.setAdapter(adapter);

        adapter.setEmptyView(R.layout.empty_view, (ViewGroup) recyclerView.getParent());
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(() -> {
            // While page is still 0 the request asks for page 0; afterwards it asks for page + 1,
            // e.g. page 2 once page 1 has loaded.
            if (page == 0) {
                presenter.getDiscountCoupon(AppPreferences.getUserUId(this), page);
            } else {
                presenter.getDiscountCoupon(AppPreferences.getUserUId(this), page + 1);
            }
        }, recyclerView);
    }

    private void initDialog(){
        DiscountCouponDialog dialog = new DiscountCouponDialog(this);
        dialog.setTitle("使用规则").setSingle(true).setOnClickBottomListener(new DiscountCouponDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                dialog.dismiss();
            }
            @Override
            public void onNegtiveClick() {
                dialog.dismiss();
            }
        }).show();
    }

    @Override
    public DiscountCouponPresenter createPresenter() {
        return new DiscountCouponPresenter();
    }

    @Override
    public void getCouponSucceed(List<DiscountCouponCoupons> Coupons,int page) {
        RecyclerView.Adapter a = recyclerView.getAdapter();

        // An empty result ends load-more and keeps the existing rows and page.
        if (Coupons == null || Coupons.isEmpty()) {
            if (a != null) {
                if (((DiscountCouponAdapter) a).isLoading()) {
                    ((DiscountCouponAdapter) a).loadMoreEnd();
                }
            }
        } else {
            this.page = page;
            if (a != null) {
                // Page 1 replaces the list, as after a refresh; any other page, including 0,
                // appends to it.
                if (this.page == 1) {
                    ((DiscountCouponAdapter) a).setNewData(Coupons);
                } else {
                    ((DiscountCouponAdapter) a).addData(Coupons);
                }
                if (((DiscountCouponAdapter) a).isLoading()) {
                    ((DiscountCouponAdapter) a).loadMoreComplete();
                }
                a.notifyDataSetChanged();
            }
        }
        // The refresh indicator is stopped after both the empty and the non-empty path.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void getCouponFailed(String desc) {
        RxToast.normal(desc);
        // On failure the message is shown, any pending load-more is marked failed, and page stays
        // as it was.
        if (adapter.isLoading()) {
            adapter.loadMoreFail();
        }
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
    }

}
