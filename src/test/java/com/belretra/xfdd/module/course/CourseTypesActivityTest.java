/*
 * Robolectric tests of the course types screen, a ViewPager with a FamilyFragmentList per tab.
 * start builds the intent through the app's static startActivity and waits for the pager adapter.
 * list reaches the RecyclerView of a tab's fragment, and footer reads the last adapter row. The
 * tests cover tab titles and which tab is current, paging, refresh, opening a course, and a failed
 * classify load.
 */
package com.belretra.xfdd.module.course;

import static com.belretra.xfdd.TestUtil.click;
import static com.belretra.xfdd.TestUtil.idleUntil;
import static com.belretra.xfdd.TestUtil.nextStarted;
import static com.belretra.xfdd.TestUtil.scrollToEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belretra.xfdd.R;
import com.belretra.xfdd.TestUtil;
import com.belretra.xfdd.data.model.CourseDigest;
import com.belretra.xfdd.module.navigation.family.two.FamilyFragmentList;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CourseTypesActivityTest {

    @Before
    public void setUp() throws Exception {
        TestUtil.backend();
    }

    private CourseTypesActivity start(int navigationId, String navigationName) throws Exception {
        // intentOf captures the intent that startActivity sends, so the screen opens with the same
        // extras the app would give it.
        Intent intent = TestUtil.intentOf(from -> CourseTypesActivity.startActivity(from, 1, navigationId, navigationName));
        CourseTypesActivity activity = Robolectric.buildActivity(CourseTypesActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // The tab and page lookups below need the pager's adapter, so start does not return before
        // it is set.
        assertTrue(idleUntil(() -> pager.getAdapter() != null));
        return activity;
    }

    private static RecyclerView list(CourseTypesActivity activity, int tab) {
        FragmentPagerItemAdapter adapter = (FragmentPagerItemAdapter) ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter();
        // getPage returns null for a tab the pager has not created yet, so only tabs already built
        // can be read here.
        return ((FamilyFragmentList) adapter.getPage(tab)).getView().findViewById(R.id.list);
    }

    @Test
    public void tabsFollowTheClassifyAndTheNamedTabIsShown() throws Exception {
        CourseTypesActivity activity = start(1001, "智慧育");
        SmartTabLayout tabs = activity.findViewById(R.id.viewpagertab);
        String[] titles = {"全部", "智慧爱", "智慧教", "智慧育", "精品课"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) tabs.getTabAt(i)).getText().toString());
        }
        // With a name given, the tab of that title is current (智慧育 at index 3); with none,
        // navigationId 1002 alone picks index 2.
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());

        assertEquals(2, ((ViewPager) start(1002, null).findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void tabListsItsClassifyPageByPageAndOpensACourse() throws Exception {
        CourseTypesActivity activity = start(1001, "智慧爱");
        RecyclerView list = list(activity, 1);
        // The count includes the footer row, as in the all tab below; each listed course has an id
        // from 101 to 106.
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 7));
        CourseItemRecyclerViewAdapter adapter = (CourseItemRecyclerViewAdapter) list.getAdapter();
        for (CourseDigest course : adapter.getData()) {
            assertTrue(course.getPgId() >= 101 && course.getPgId() <= 106);
        }
        click(list.findViewHolderForAdapterPosition(0).itemView);
        // Tapping the first row starts an activity whose intent carries that course's id, 101, as
        // ARG_PG_ID.
        assertEquals(101, nextStarted(activity).getIntExtra("ARG_PG_ID", 0));

        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(0);
        RecyclerView all = list(activity, 0);
        // Item counts include the footer: 11 is page one's 10 courses plus the footer, and 20 is
        // 19 courses once page two has added 9.
        assertTrue(idleUntil(() -> all.getAdapter().getItemCount() == 11));
        scrollToEnd(all);
        assertTrue(idleUntil(() -> all.getAdapter().getItemCount() == 20));
        CourseItemRecyclerViewAdapter allAdapter = (CourseItemRecyclerViewAdapter) all.getAdapter();
        // Position 10, the first row of page two, holds course 111.
        assertEquals(111, allAdapter.getItem(10).getPgId());
        scrollToEnd(all);
        // The second scroll finds no further page; the end shows in the footer text rather than in
        // a count.
        assertTrue(idleUntil(() -> "没有更多数据了".equals(footer(all))));
        assertEquals(19, allAdapter.getData().size());

        // A refresh replaces the list with page 1; scrolling on appends page 2 again, once.
        List<CourseDigest> before = allAdapter.getData();
        ((SmartRefreshLayout) all.getParent()).autoRefresh();
        // A refresh swaps in a new data list, so a different reference shows the refresh answer
        // has arrived.
        assertTrue(idleUntil(() -> allAdapter.getData() != before));
        scrollToEnd(all);
        assertTrue(idleUntil(() -> allAdapter.getData().size() == 19));
        assertEquals(111, allAdapter.getItem(10).getPgId());
    }

    @Test
    public void aFailedClassifyClosesTheProgressDialog() throws Exception {
        TestUtil.backend().data().remove("classifies");
        Intent intent = TestUtil.intentOf(from -> CourseTypesActivity.startActivity(from, 1, 1001, null));
        Robolectric.buildActivity(CourseTypesActivity.class, intent).setup();
        assertTrue(idleUntil(() -> ShadowToast.getTextOfLatestToast() != null));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private static String footer(RecyclerView list) {
        // Gives null while the last row is not laid out, so idleUntil keeps waiting instead of
        // failing.
        RecyclerView.ViewHolder footer = list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1);
        return footer == null ? null : ((TextView) footer.itemView).getText().toString();
    }
}
