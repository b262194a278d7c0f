/*
 * Lists the events of the type given in its arguments, with title and price on two text lines per
 * row, and opens EventRegistrationActivity for the tapped event. The list is built in
 * onCreateView. The load starts in onViewCreated, once Mosby has attached this fragment to its
 * presenter.
 */
package com.belretra.xfdd.module.tickets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belretra.xfdd.R;
import com.belretra.xfdd.data.model.ActivityShopingDetail;
import com.belretra.xfdd.util.AmountUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hannesdorfmann.mosby3.mvp.MvpFragment;
import com.vondear.rxtool.view.RxToast;

import java.util.List;

/**
 * The events of one kind ("arg_event_tickets_type": 1 recent, 2 past); a tap opens the event.
 */
public class EventTicketsListFragment extends MvpFragment<EventTicketsListView, EventTicketsListPresenter> implements EventTicketsListView {

    private BaseQuickAdapter<ActivityShopingDetail, BaseViewHolder> mAdapter;

    @Override
    public EventTicketsListPresenter createPresenter() {
        return new EventTicketsListPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast needs fragment_item_list to have a RecyclerView as its root view.
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_item_list, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new BaseQuickAdapter<ActivityShopingDetail, BaseViewHolder>(android.R.layout.simple_list_item_2) {
            @Override
            protected void convert(BaseViewHolder helper, ActivityShopingDetail item) {
                helper.setText(android.R.id.text1, item.getActShopTitle())
                        .setText(android.R.id.text2, "¥" + AmountUtil.changeF2Y(item.getActShopPrice()));
            }
        };
        // Shown while the list is empty, including before the first answer and after an empty one.
        mAdapter.setEmptyView(R.layout.empty_view, recyclerView);
        // position indexes the adapter's data, so getItem gives the tapped event, and its id goes
        // to the detail screen.
        mAdapter.setOnItemClickListener((adapter, view, position) ->
                EventRegistrationActivity.startActivity(getContext(), mAdapter.getItem(position).getActShopId()));
        recyclerView.setAdapter(mAdapter);
        return recyclerView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated so that the presenter's view is attached and its answer
        // is not dropped. requireArguments throws if the fragment has no arguments, and a missing
        // type defaults to 1.
        presenter.getEvents(requireArguments().getInt("arg_event_tickets_type", 1));
    }

    @Override
    public void getEventsSucceed(List<ActivityShopingDetail> events) {
        // Replaces the list rather than appending to it.
        mAdapter.setNewData(events);
    }

    @Override
    public void getEventsFailed(String message) {
        RxToast.normal(message);
    }
}
