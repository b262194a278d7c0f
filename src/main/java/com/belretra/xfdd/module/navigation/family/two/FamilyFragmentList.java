/*
 * Shows one course category as a paged list with pull-to-refresh and load-more, passing the
 * category type and id from the fragment arguments to CourseListPresenter. The page field links
 * the two gestures: refresh requests page 1, load-more requests the page after the last one that
 * returned data, and the success callback stores that page and decides whether to replace or
 * append the adapter's rows. The success and failure callbacks also close whichever indicator is
 * active, the refresh header or the adapter's load-more footer. The callbacks read the adapter
 * from the list, so onActivityCreated must have wired it before any of them arrives.
 */
package com.belretra.xfdd.module.navigation.family.two;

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
import com.belretra.xfdd.module.course.CourseDetailActivity;
import com.belretra.xfdd.module.course.CourseItemRecyclerViewAdapter;
import com.belretra.xfdd.module.course.CourseListPresenter;
import com.belretra.xfdd.module.course.CourseListView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

public class FamilyFragmentList extends MvpFragment<CourseListView, CourseListPresenter> implements CourseListView{


    private RecyclerView recyclerView;
    /**
     * Last page that returned data; it is 0 until the first non-empty result arrives.
     */
    private int page = 0;
    private int mPcType;
    private int mPcId;
    private SmartRefreshLayout refreshLayout;

    /**
     * Keys of the tab bundles that FamilyFragmentTwo and CourseTypesActivity build.
     */
    public static final String ARG_PC_TYPE = "pc_type";
    public static final String ARG_PC_ID = "pc_id";

    /**
     * Writes type and id under the same keys that FamilyFragmentTwo fills directly, so either path
     * gives onCreate the same arguments.
     */
    public static FamilyFragmentList newInstance(int type,int id) {
        FamilyFragmentList fragment = new FamilyFragmentList();
        Bundle args = new Bundle();
        args.putInt(ARG_PC_TYPE, type);
        args.putInt(ARG_PC_ID, id);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mPcType = getArguments().getInt(ARG_PC_TYPE);
            // A missing id reads as -1 and a missing type as 0; with no arguments at all, both
            // stay 0.
            mPcId = getArguments().getInt(ARG_PC_ID,-1);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_courseitem_list, container, false);


        refreshLayout= view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.list);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.autoRefresh();
        // A refresh that starts while the adapter is still loading more is dropped without a
        // request, and the refresh header then stays open until that load-more's callback closes
        // it.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter != null) {
                CourseItemRecyclerViewAdapter myAdapter = (CourseItemRecyclerViewAdapter) adapter;
                if (myAdapter.isLoading()) {
                    return;
                }
            }
            // Resetting to 1 makes the success callback replace the rows instead of appending
            // them.
            page = 1;
            presenter.getCourseListByType(mPcType, mPcId, page);
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        CourseItemRecyclerViewAdapter courseItemRecyclerViewAdapter = new CourseItemRecyclerViewAdapter();
        recyclerView.setAdapter(courseItemRecyclerViewAdapter);
        // The empty view is attached to the list's parent, so the list must have a parent in the
        // inflated layout.
        courseItemRecyclerViewAdapter.setEmptyView(R.layout.empty_view, (ViewGroup) recyclerView.getParent());

        courseItemRecyclerViewAdapter.setEnableLoadMore(true);
        courseItemRecyclerViewAdapter.setOnLoadMoreListener(() -> {
            // Both branches ask for page + 1: with page 0 that is page 1, and after pages 1 and 2
            // have loaded it is page 3.
            if (page == 0) {
                presenter.getCourseListByType(mPcType, mPcId, 1);
            } else {
                presenter.getCourseListByType(mPcType, mPcId, page + 1);
            }
        }, recyclerView);
        courseItemRecyclerViewAdapter.setOnItemClickListener((adapter, view, position) -> {
            CourseDigest item = (CourseDigest)adapter.getItem(position);
            if (item != null) {
                Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
                // This is the same extra key that FamilyFragmentcomplete uses to open a course.
                intent.putExtra("ARG_PG_ID", item.getPgId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any callback that arrives after this finds no adapter and only closes the refresh
        // header.
        recyclerView.setAdapter(null);
    }

    @Override
    public CourseListPresenter createPresenter() {
        return new CourseListPresenter();
    }

    @Override
    public void getCourseListSucceed(List<CourseDigest> data, int page) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (data != null && !data.isEmpty()) {
            this.page = page;
            if (adapter != null) {
                if (this.page == 1) {
                    ((CourseItemRecyclerViewAdapter) adapter).setNewData(data);
                } else {
                    ((CourseItemRecyclerViewAdapter) adapter).addData(data);
                }

                CourseItemRecyclerViewAdapter myAdapter = (CourseItemRecyclerViewAdapter) adapter;
                if (myAdapter.isLoading()) {
                    myAdapter.loadMoreComplete();
                }
            }
        } else {
            if (adapter != null) {
                CourseItemRecyclerViewAdapter myAdapter = (CourseItemRecyclerViewAdapter) adapter;
                if (myAdapter.isLoading()) {
                    myAdapter.loadMoreEnd();
                }
            }
        }

        // This runs for every result, so a refresh that returned nothing still closes its header.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }

    }

    @Override
    public void getCourseListFailed() {
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }

        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            CourseItemRecyclerViewAdapter myAdapter = (CourseItemRecyclerViewAdapter) adapter;
            if (myAdapter.isLoading()) {
                // The page field is left unchanged, so a retried load-more asks for the same page
                // again.
                myAdapter.loadMoreFail();
            }
        }
    }
}
