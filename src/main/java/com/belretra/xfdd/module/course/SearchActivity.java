/*
 * Course search screen. The toolbar's SearchView supplies the query, and results load page by page
 * into a list whose items open CourseDetailActivity. Submitting text stores the query, resets the
 * page counter and calls load, which asks SearchPresenter for a page. Reaching the end of the list
 * calls load again through the adapter's load-more listener. searchCourseListSucceed replaces the
 * list on page 1 and appends on later pages, while an empty page ends load-more; the query and
 * page fields carry the state between these steps.
 */
package com.belretra.xfdd.module.course;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.svideo.common.utils.DensityUtils;
import com.belretra.xfdd.R;
import com.belretra.xfdd.base.BaseMvpActivity;
import com.belretra.xfdd.data.model.CourseDigest;
import com.vondear.rxtool.view.RxToast;

import java.util.List;

public class SearchActivity extends BaseMvpActivity<SearchView, SearchPresenter> implements SearchView {

    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private CourseItemRecyclerViewAdapter mAdapter;
    /**
     * Page of the last non-empty result of the current query; 0 until its first results arrive.
     */
    private int page = 0;
    /**
     * Last submitted search text. It is null until the first submit, which makes load do nothing.
     */
    private String query;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                View decor = getWindow().getDecorView();
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | decor.getSystemUiVisibility());
            }
        }

        recyclerView = findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CourseItemRecyclerViewAdapter();
        recyclerView.setAdapter(mAdapter);
        // The empty view is attached to the RecyclerView's parent and shows while the adapter
        // holds no data.
        mAdapter.setEmptyView(R.layout.empty_view, (ViewGroup) recyclerView.getParent());
        mAdapter.setEnableLoadMore(true);
        // Load-more reuses load, so it requests the page after the last non-empty one for the
        // current query.
        mAdapter.setOnLoadMoreListener(this::load, recyclerView);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            CourseDigest digest = (CourseDigest) adapter.getItem(position);
            if (digest != null) {
                Intent intent = new Intent(this, CourseDetailActivity.class);
                // The course's pg id is passed under the "ARG_PG_ID" key, the same key
                // TopCourseListFragment uses.
                intent.putExtra("ARG_PG_ID", digest.getPgId());
                startActivity(intent);
            }
        });

    }

    /**
     * Nothing is sent while the query is empty. A page of 0 means no results have been loaded yet,
     * so page 1 is requested. Otherwise the page after the last loaded one is requested.
     */
    private void load() {
        if (TextUtils.isEmpty(query)) {
            return;
        }
        if (page == 0) {
            presenter.searchCourseList(query, 1);
        } else {
            presenter.searchCourseList(query, page + 1);
        }

    }

    @Override
    public SearchPresenter createPresenter() {
        return new SearchPresenter();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        // The cast targets the appcompat SearchView widget; the name SearchView alone refers to
        // this package's view interface.
        androidx.appcompat.widget.SearchView searchView = (androidx.appcompat.widget.SearchView) searchItem.getActionView();
        searchView.setQueryHint("搜索");
        searchView.setIconified(false);
        // Expanding the action view at once leaves the search field open and ready for typing when
        // the screen appears.
        searchView.onActionViewExpanded();
        // These ids belong to the appcompat SearchView's internal layout; the submit button's icon
        // is replaced here.
        ImageView goButton = searchView.findViewById(R.id.search_go_btn);
        goButton.setImageResource(R.mipmap.search_icon);
        LinearLayout searchBar = searchView.findViewById(R.id.search_bar);
        if (searchBar != null) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) searchBar.getLayoutParams();
            // The margins are 8dp top and bottom and 16dp at the end, converted to pixels for this
            // display.
            layoutParams.topMargin = DensityUtils.dip2px(this, 8);
            layoutParams.bottomMargin = DensityUtils.dip2px(this, 8);
            layoutParams.setMarginEnd(DensityUtils.dip2px(this, 16));

            searchBar.setLayoutParams(layoutParams);
            searchBar.setBackgroundResource(R.drawable.bg_cursor_gray);
        }
        // The plate and submit-area backgrounds are cleared so that only the gray background set
        // on search_bar is drawn.
        searchView.findViewById(R.id.search_plate).setBackground(null);
        searchView.findViewById(R.id.submit_area).setBackground(null);

        searchView.setSubmitButtonEnabled(true);

        searchView.setOnQueryTextListener(new androidx.appcompat.widget.SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String queryText) {
                query = queryText;
                // A new query starts again at page 1.
                page = 0;
                load();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Typing alone never triggers a search; only onQueryTextSubmit does.
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void searchCourseListSucceed(List<CourseDigest> list, int page) {

        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // An empty or null page leaves page and the shown data unchanged. If a load-more was in
        // progress, it is ended so the list stops asking for more.
        if (list == null || list.isEmpty()) {
            if (adapter != null) {
                CourseItemRecyclerViewAdapter courseItemRecyclerViewAdapter = (CourseItemRecyclerViewAdapter) adapter;
                if(courseItemRecyclerViewAdapter.isLoading()) {
                    courseItemRecyclerViewAdapter.loadMoreEnd();
                }
            }
        } else {
            // The page number comes from the request, so load asks for the next one. For example,
            // after page 2 arrives, the next load requests page 3.
            this.page = page;
            if (adapter != null) {
                // Page 1 replaces the list, as happens after a new submit. Later pages are
                // appended.
                if (this.page == 1) {
                    ((CourseItemRecyclerViewAdapter) adapter).setNewData(list);
                } else {
                    ((CourseItemRecyclerViewAdapter) adapter).addData(list);
                }

                CourseItemRecyclerViewAdapter courseItemRecyclerViewAdapter = (CourseItemRecyclerViewAdapter) adapter;
                if(courseItemRecyclerViewAdapter.isLoading()) {
                    courseItemRecyclerViewAdapter.loadMoreComplete();
                }
                adapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    public void searchCourseListFailed(String message) {
        RxToast.normal(message);
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            CourseItemRecyclerViewAdapter courseItemRecyclerViewAdapter = (CourseItemRecyclerViewAdapter) adapter;
            if(courseItemRecyclerViewAdapter.isLoading()) {
                // The page is not advanced on failure, so a retried load-more asks for the same
                // page again.
                courseItemRecyclerViewAdapter.loadMoreFail();
            }
        }

    }
}
