package com.belretra.xfdd.module.course;

import static com.belretra.xfdd.TestUtil.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belretra.xfdd.R;
import com.belretra.xfdd.TestUtil;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TopCourseActivityTest {

    @Test
    public void eachTabListsItsRanking() throws Exception {
        TestUtil.backend();
        TopCourseActivity activity = Robolectric.buildActivity(TopCourseActivity.class,
                TestUtil.intentOf(from -> TopCourseActivity.startActivity(from, TopCourseActivity.TOP_TYPE))).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("猜你喜欢", ((TextView) ((SmartTabLayout) activity.findViewById(R.id.viewpagertab)).getTabAt(4)).getText().toString());

        // 最火课程: by learners, most first; 免费体验: free courses only.
        CourseItemRecyclerViewAdapter hottest = adapter(pager, 1);
        // Tab 1 is current and tab 0 is its neighbour, so both have created fragments that adapter
        // can reach.
        assertTrue(idleUntil(() -> hottest.getData().size() == 20));
        assertEquals("爱的五种语言", hottest.getItem(0).getPgTitle());
        CourseItemRecyclerViewAdapter free = adapter(pager, 0);
        assertTrue(idleUntil(() -> free.getData().size() == 12));
        assertEquals(102, free.getItem(0).getPgId());
        assertEquals(105, free.getItem(1).getPgId());
    }

    @Test
    public void aFailedLoadStopsTheSpinner() throws Exception {
        // Removing courses makes the course requests fail; the toast shows the failure was handled
        // before the spinner is checked.
        TestUtil.backend().data().remove("courses");
        TopCourseActivity activity = Robolectric.buildActivity(TopCourseActivity.class).setup().get();
        assertTrue(idleUntil(() -> ShadowToast.getTextOfLatestToast() != null));
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // The refresh layout of tab 1, the current tab, has to stop refreshing after the failure
        // rather than keep spinning.
        SmartRefreshLayout refresh = ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(1).getView().findViewById(R.id.refreshLayout);
        assertTrue(idleUntil(() -> !refresh.isRefreshing()));
    }

    @Test
    public void upArrowClosesTheScreen() throws Exception {
        TestUtil.backend();
        TopCourseActivity activity = Robolectric.buildActivity(TopCourseActivity.class).setup().get();
        // onMenuItemSelected with the options panel feature and android.R.id.home is the path the
        // toolbar's up arrow takes.
        assertTrue(activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(android.R.id.home)));
        assertTrue(activity.isFinishing());
    }

    private static CourseItemRecyclerViewAdapter adapter(ViewPager pager, int tab) {
        TopCourseListFragment fragment = (TopCourseListFragment) ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(tab);
        return (CourseItemRecyclerViewAdapter) ((RecyclerView) fragment.getView().findViewById(R.id.list)).getAdapter();
    }
}
