/*
 * Fragment showing one list of courses for the type passed in its arguments, filled by
 * pull-to-refresh rather than paging. onActivityCreated wires up the refresh layout and the
 * adapter and starts an automatic refresh. The refresh listener asks TopCourseListPresenter for
 * the list, and getTopCourseSucceed or getTopCourseFailed then end the refresh animation. Each
 * success replaces the whole list, and tapping an item opens CourseDetailActivity with its pg id.
 */
package com.belretra.xfdd.module.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.mosby3.mvp.MvpFragment;
import com.belretra.xfdd.R;
import com.belretra.xfdd.data.model.CourseDigest;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.vondear.rxtool.view.RxToast;

import java.util.List;

public class TopCourseListFragment extends MvpFragment<TopCourseListView, TopCourseListPresenter> implements TopCourseListView {

    @Override
    public TopCourseListPresenter createPresenter() {
        return new TopCourseListPresenter();
    }


    /**
     * Android recreates fragments through a public no-argument constructor, so the type must
     * travel in the arguments bundle rather than through the constructor.
     */
    public TopCourseListFragment() {
    }

    public static final String ARG_TOP_TYPE = "topType";
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private int mTopType;

    /**
     * TopCourseActivity builds its bundles directly with the same ARG_TOP_TYPE key instead of
     * calling this method.
     */
    public static TopCourseListFragment newInstance(int topType) {
        TopCourseListFragment fragment = new TopCourseListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_TOP_TYPE, topType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // If the key is absent, getInt returns 0, so mTopType stays 0.
            mTopType = getArguments().getInt(ARG_TOP_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_courseitem_list, container, false);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        recyclerView = rootView.findViewById(R.id.list);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            // The request is skipped while the adapter is loading more. Before the adapter is set,
            // the null check lets the request through.
            if (adapter == null || !((CourseItemRecyclerViewAdapter) adapter).isLoading()) {
                presenter.getTopCourse(mTopType);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        CourseItemRecyclerViewAdapter mAdapter = new CourseItemRecyclerViewAdapter();
        recyclerView.setAdapter(mAdapter);
        // Load-more is off, so the listener registered on the next line only runs if it is enabled
        // later; the list is otherwise filled by refresh alone.
        mAdapter.setEnableLoadMore(false);
        mAdapter.setOnLoadMoreListener(() -> presenter.getTopCourse(mTopType), recyclerView);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            CourseDigest digest = (CourseDigest) adapter.getItem(position);
            if (digest != null) {
                Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
                intent.putExtra("ARG_PG_ID", digest.getPgId());
                startActivity(intent);
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the adapter when the view is destroyed stops the RecyclerView from holding onto
        // it.
        recyclerView.setAdapter(null);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void getTopCourseSucceed(List<CourseDigest> list) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            CourseItemRecyclerViewAdapter courseItemRecyclerViewAdapter = (CourseItemRecyclerViewAdapter) adapter;
            // Each reply replaces the whole list rather than appending to it.
            courseItemRecyclerViewAdapter.setNewData(list);
            if (list == null || list.isEmpty()) {
                // The empty view is installed only when a reply comes back null or empty.
                courseItemRecyclerViewAdapter.setEmptyView(R.layout.empty_view, (ViewGroup) recyclerView.getParent());
            }
        }
        // finishRefresh is called only while a refresh is running, so a reply that did not come
        // from a refresh leaves the layout alone.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void getTopCourseFailed(String message) {
        // On failure the list keeps its previous contents, and only the refresh animation is
        // stopped.
        RxToast.normal(message);
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
    }
}
