/*
 * Hosts two tabs of activity ticket lists in a ViewPager, under a toolbar with a search entry and
 * an apply menu. onCreate sets up the toolbar, opens EventTicketsSearchActivity from the search
 * view, and fills the pager with two EventTicketsListFragment pages that differ only by a type
 * argument. onDestroy detaches the adapter and the tab strip from the pager.
 */
package com.belretra.xfdd.module.tickets;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.belretra.xfdd.R;
import com.belretra.xfdd.base.BaseActivity;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class EventTicketsActivity extends BaseActivity {
    private TextView mToolbarSearchView;
    private Toolbar mToolbar;
    private SmartTabLayout mViewPagerTab;
    private ViewPager mViewpager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_tickets);
        mToolbarSearchView = findViewById(R.id.toolbar_search_view);
        mToolbar = findViewById(R.id.toolbar);

        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        setTitle("");
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // Dark status bar icons are requested only on API 23 and above, where
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists; OR-ing the flag into the current flags keeps
            // the ones already set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int vis = getWindow().getDecorView().getSystemUiVisibility();
                getWindow().getDecorView().setSystemUiVisibility(vis | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }

        mToolbarSearchView.setOnClickListener(view -> {
            startActivity(new Intent(EventTicketsActivity.this, EventTicketsSearchActivity.class));
        });

        mViewPagerTab = findViewById(R.id.viewpagertab);
        mViewpager = findViewById(R.id.viewpager);

        FragmentPagerItems.Creator creator = FragmentPagerItems.with(this);
        // Each tab gets its own Bundle, with type 1 for the first tab and 2 for the second, passed
        // under the key arg_event_tickets_type.
        Bundle args = new Bundle();
        args.putInt("arg_event_tickets_type", 1);
        creator.add("近期活动", EventTicketsListFragment.class, args);

        args = new Bundle();
        args.putInt("arg_event_tickets_type", 2);
        creator.add("往期活动", EventTicketsListFragment.class, args);

        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), creator.create());
        mViewpager.setAdapter(adapter);

        // The tab strip is bound only after the pager has its adapter, so it can build its tabs
        // from the pages.
        mViewPagerTab.setViewPager(mViewpager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_my_apply, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the apply item opens MyActApplyActivity; every item, including that one, still goes
        // through the superclass handler.
        if (item.getItemId() == R.id.action_apply) {
            startActivity(new Intent(EventTicketsActivity.this, MyActApplyActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching the adapter and the tab strip after super.onDestroy drops the pager's
        // references to them when the screen closes.
        mViewpager.setAdapter(null);
        mViewPagerTab.setViewPager(null);
    }

}
