/*
 * Screen with five course-list tabs, one TopCourseListFragment per type constant, each told its
 * type through ARG_TOP_TYPE. onCreate builds the tabs from typeArray and typeTitleArray side by
 * side and selects the tab whose type matches the launch extra. The toolbar search field opens
 * SearchActivity. onDestroy detaches the adapter from the pager and the tab strip.
 */
package com.belretra.xfdd.module.course;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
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

import org.apache.commons.lang3.ArrayUtils;

public class TopCourseActivity extends BaseActivity {

    public static final int FREE_TYPE = 1;
    public static final int TOP_TYPE = 2;
    public static final int NEWEST_TYPE = 3;
    public static final int RECOMMEND_TYPE = 4;
    public static final int YOU_LIKE_TYPE = 5;
    /**
     * typeArray and typeTitleArray must keep the same length and order: index i gives tab i's type
     * and its title.
     */
    private int[] typeArray = {FREE_TYPE, TOP_TYPE, NEWEST_TYPE, RECOMMEND_TYPE, YOU_LIKE_TYPE};
    private String[] typeTitleArray = {"免费体验", "最火课程", "最新课程", "精品课程", "猜你喜欢"};
    private SmartTabLayout mViewPagerTab;
    private ViewPager mViewpager;
    private Toolbar mToolbar;
    private TextView mToolbarSearchView;

    private static final String ARG_CURRENT_TYPE = "current_type";
    private int currentType = 1;

    /**
     * currentType should be one of the *_TYPE constants above; it selects which tab is shown
     * first.
     */
    public static void startActivity(Context context, int currentType) {
        Intent intent = new Intent(context, TopCourseActivity.class);
        intent.putExtra(ARG_CURRENT_TYPE, currentType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_course);
        if (getIntent() != null) {
            // Without the extra, FREE_TYPE opens the first tab.
            currentType = getIntent().getIntExtra(ARG_CURRENT_TYPE, FREE_TYPE);
        }
        mToolbarSearchView = findViewById(R.id.toolbar_search_view);
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        setTitle("");
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                View decor = getWindow().getDecorView();
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | decor.getSystemUiVisibility());
            }

        }
        mToolbarSearchView.setOnClickListener(v -> {
            Intent intent = new Intent(TopCourseActivity.this, SearchActivity.class);
            startActivity(intent);
        });
        mViewPagerTab = findViewById(R.id.viewpagertab);
        mViewpager = findViewById(R.id.viewpager);

        FragmentPagerItems.Creator fragmentPagerItemCreator = FragmentPagerItems.with(this);
        for (int i = 0; i < typeArray.length; i++) {
            Bundle bundle = new Bundle();
            bundle.putInt(TopCourseListFragment.ARG_TOP_TYPE, typeArray[i]);
            fragmentPagerItemCreator.add(typeTitleArray[i], TopCourseListFragment.class, bundle);
        }
        FragmentPagerItemAdapter fragmentPagerItemAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), fragmentPagerItemCreator.create());
        mViewpager.setAdapter(fragmentPagerItemAdapter);
        mViewPagerTab.setViewPager(mViewpager);
        // indexOf maps the type to its tab, so type 3 gives index 2. An unknown type gives -1,
        // which ViewPager clamps to the first tab.
        mViewpager.setCurrentItem(ArrayUtils.indexOf(typeArray, currentType));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mViewpager.setAdapter(null);
        mViewPagerTab.setViewPager(null);
    }
}
