/*
 * Screen that fetches the course categories for a pc type through CourseTypesPresenter and turns
 * the reply into swipeable tabs. onCreate reads the launch extras, shows a progress dialog and
 * asks the presenter for categories. The presenter calls back getCourseClassifySucceed or
 * getCourseClassifyFailed on the main thread. On success the first list entry is set aside, a
 * leading tab is added in front of the category tabs, and the tab matching the requested
 * navigation name or id is selected. The toolbar's search field opens SearchActivity.
 */
package com.belretra.xfdd.module.course;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.belretra.xfdd.R;
import com.belretra.xfdd.base.BaseMvpActivity;
import com.belretra.xfdd.data.model.Navigation;
import com.belretra.xfdd.module.navigation.family.two.FamilyFragmentList;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.vondear.rxtool.view.RxToast;

import java.util.ArrayList;

/**
 * Shows the course categories for one pc type as tabs, each holding a FamilyFragmentList filtered
 * by "pc_id".
 */
public class CourseTypesActivity extends BaseMvpActivity<CourseTypesView, CourseTypesPresenter> implements CourseTypesView {


    /**
     * Holds the first entry of the category reply, which getCourseClassifySucceed removes from the
     * list before building tabs.
     */
    private Navigation category;
    /**
     * Pc type from the launch intent, 1 if absent. It is sent to the presenter and put into every
     * tab's arguments.
     */
    private int mPcType;
    /**
     * Category id used to pick the first visible tab. 0 means none, and it is only consulted when
     * mNavigationName is empty.
     */
    private int mNavigationId;
    private String mNavigationName;
    private Toolbar mToolbar;
    private TextView mToolbarSearchView;
    private SmartTabLayout mViewPagerTab;
    private ViewPager mViewpager;

    private static final String ARG_PC_TYPE = "pc_type";
    private static final String ARG_NAVIGATION_ID = "navigation_id";
    private static final String ARG_NAVIGATION_NAME = "navigation_name";

    /**
     * navigationName takes precedence over navigationId when the tab to show first is chosen. Pass
     * an empty name and 0 to open on the leading tab.
     */
    public static void startActivity(Context context, int pcType, int navigationId, String navigationName) {
        Intent intent = new Intent(context, CourseTypesActivity.class);
        intent.putExtra(ARG_PC_TYPE, pcType);
        intent.putExtra(ARG_NAVIGATION_ID, navigationId);
        intent.putExtra(ARG_NAVIGATION_NAME, navigationName);
        context.startActivity(intent);
    }

    @Override
    public CourseTypesPresenter createPresenter() {
        return new CourseTypesPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_types);
        if (getIntent() != null) {
            // The defaults apply when the activity is started without these extras: pc type 1, id
            // 0 and a null name.
            mPcType = getIntent().getIntExtra(ARG_PC_TYPE, 1);
            mNavigationId = getIntent().getIntExtra(ARG_NAVIGATION_ID, 0);
            mNavigationName = getIntent().getStringExtra(ARG_NAVIGATION_NAME);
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
                // The existing flags are ORed in so other system UI settings survive while the
                // status bar icons turn dark. The flag only exists from API 23, hence the version
                // check.
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | decor.getSystemUiVisibility());
            }

        }
        mToolbarSearchView.setOnClickListener(v -> {
            Intent intent = new Intent(CourseTypesActivity.this, SearchActivity.class);
            startActivity(intent);
        });
        mViewPagerTab = findViewById(R.id.viewpagertab);
        mViewpager = findViewById(R.id.viewpager);
        // Both getCourseClassifySucceed and getCourseClassifyFailed dismiss the dialog.
        showProgressDialog();
        presenter.getCourseClassify(mPcType);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching the adapter and the tab strip drops the pager's references to the fragment
        // adapter when the screen goes away.
        mViewpager.setAdapter(null);
        mViewPagerTab.setViewPager(null);
    }

    @Override
    public void getCourseClassifySucceed(ArrayList<Navigation> list) {
        // The first entry is excluded from the tabs. Because remove(0) is used, an empty list
        // throws IndexOutOfBoundsException here, before the dialog is dismissed.
        category = list.remove(0);
        dismissProgressDialog();
        FragmentPagerItems.Creator fragmentPagerItemCreator = FragmentPagerItems.with(this);
        Bundle bundle0 = new Bundle();
        bundle0.putInt(ARG_PC_TYPE, mPcType);
        // The leading tab carries -1 instead of a category id.
        bundle0.putInt(FamilyFragmentList.ARG_PC_ID, -1);
        fragmentPagerItemCreator.add("全部", FamilyFragmentList.class, bundle0);
        for (Navigation navigation : list) {
            Bundle bundle = new Bundle();
            bundle.putInt(ARG_PC_TYPE, mPcType);
            // Each remaining category becomes one tab, titled with its name and carrying its id as
            // pc_id.
            bundle.putInt(FamilyFragmentList.ARG_PC_ID, navigation.getNavigationId());
            fragmentPagerItemCreator.add(navigation.getNavigationName(), FamilyFragmentList.class, bundle);
        }
        FragmentPagerItemAdapter fragmentPagerItemAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), fragmentPagerItemCreator.create());
        mViewpager.setAdapter(fragmentPagerItemAdapter);
        mViewPagerTab.setViewPager(mViewpager);

        if (!TextUtils.isEmpty(mNavigationName)) {
            // List index i maps to tab i + 1 because tab 0 is the leading tab. For example, a name
            // match at list.get(2) selects tab 3. The loop does not break, so with duplicate names
            // the last match wins.
            for (int i = 0; i < list.size(); i++) {
                Navigation navigation = list.get(i);
                if (mNavigationName.equals(navigation.getNavigationName())) {
                    mViewpager.setCurrentItem(i + 1);
                }
            }
        } else if (mNavigationId != 0) {
            for (int i = 0; i < list.size(); i++) {
                Navigation navigation = list.get(i);
                if (navigation.getNavigationId() == mNavigationId) {
                    mViewpager.setCurrentItem(i + 1);
                }
            }
        }
    }

    @Override
    public void getCourseClassifyFailed(String message) {
        dismissProgressDialog();
        // No tabs are built on failure, so the pager stays empty behind the toast.
        RxToast.normal(message);
    }
}
