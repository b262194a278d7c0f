/*
 * Drives the family tab of the navigation screen against a test backend. Each test opens the tab,
 * waits for its ViewPager adapter to appear and then inspects one page. The tab titles, the four
 * section labels and a course card on the first page, and the paging footer of a classify page are
 * compared with backend data. Clicks are checked through the next activity the navigation screen
 * starts. The family field is only valid after openFamilyTab has run, and the backend field lets a
 * test change data between requests.
 */
package com.belretra.xfdd.module.navigation.family.two;

import static com.belretra.xfdd.TestUtil.click;
import static com.belretra.xfdd.TestUtil.idleUntil;
import static com.belretra.xfdd.TestUtil.nextStarted;
import static com.belretra.xfdd.TestUtil.scrollToEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belretra.xfdd.R;
import com.belretra.xfdd.TestUtil;
import com.belretra.xfdd.module.course.CourseDetailActivity;
import com.belretra.xfdd.module.course.CourseItemRecyclerViewAdapter;
import com.belretra.xfdd.module.history.CourseHistoryActivity;
import com.belretra.xfdd.module.navigation.NavigationActivity;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class FamilyFragmentTwoTest {

    /**
     * Kept so a test can remove backend data and reset it between requests.
     */
    private BackendServer backend;
    private NavigationActivity activity;
    /**
     * Root view of the fragment tagged "family"; it stays null until openFamilyTab runs, so
     * pager() must not be called before that.
     */
    private View family;

    @Before
    public void setUp() throws Exception {
        backend = TestUtil.backend();
        activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
    }

    private void openFamilyTab() {
        activity.findViewById(R.id.tab_family).performClick();
        // The fragment is looked up right after the click, so the click must have attached it
        // already; if the tag is not found, getView() is called on null and throws
        // NullPointerException.
        family = activity.getSupportFragmentManager().findFragmentByTag("family").getView();
    }

    private ViewPager pager() {
        // Looked up on every call because the adapter is set later, once the classifies have
        // loaded.
        return family.findViewById(R.id.viewpager);
    }

    @Test
    public void tabsFollowTheFamilyClassifies() throws Exception {
        openFamilyTab();
        // The latest dialog is taken as the loading indicator: it must show before the adapter
        // exists and be dismissed once the adapter is set.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertTrue(idleUntil(() -> pager().getAdapter() != null));
        assertTrue(!progress.isShowing());
        // The tabs are the family fragment's own children.
        assertSame(activity.getSupportFragmentManager().findFragmentByTag("family"),
                ((FragmentPagerItemAdapter) pager().getAdapter()).getPage(0).getParentFragment());
        SmartTabLayout tabs = family.findViewById(R.id.viewpagertab);
        // Five titles: the all page first, then four classify titles. Their order differs from the
        // section order on the all page.
        String[] titles = {"全部", "夫妻关系", "亲子沟通", "家风传承", "家庭精品课"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) tabs.getTabAt(i)).getText().toString());
        }
        // The history icon in the tab header opens the course history screen.
        click(family.findViewById(R.id.history_iv));
        assertEquals(CourseHistoryActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void allTabFillsTheFourSectionsAndOpensCourses() throws Exception {
        openFamilyTab();
        assertTrue(idleUntil(() -> pager().getAdapter() != null));
        // Page 0 is the all page; its view holds the section labels and the course cards.
        View all = ((FragmentPagerItemAdapter) pager().getAdapter()).getPage(0).getView();
        TextView first = all.findViewById(R.id.tv_zha);
        // The test waits for any text, then checks each slot. Here tv_zha holds the third tab
        // title and tv_zhy the second, so the section order does not follow the tab order.
        assertTrue(idleUntil(() -> first.length() > 0));
        assertEquals("亲子沟通", first.getText().toString());
        assertEquals("家风传承", ((TextView) all.findViewById(R.id.tv_zhj)).getText().toString());
        assertEquals("夫妻关系", ((TextView) all.findViewById(R.id.tv_zhy)).getText().toString());
        assertEquals("家庭精品课", ((TextView) all.findViewById(R.id.tv_jpkc)).getText().toString());
        // Title and lecturer of this card come from the course data, and a click on the card must
        // open course detail.
        View card = all.findViewById(R.id.conjugal_relation_layout4);
        assertEquals("全家一起成长", ((TextView) card.findViewById(R.id.course_title_tv)).getText().toString());
        assertEquals("讲师：王老师", ((TextView) card.findViewById(R.id.tv_js)).getText().toString());
        click(card);
        assertEquals(CourseDetailActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void classifyTabKeepsItsPageWhenLoadingMoreFails() throws Exception {
        openFamilyTab();
        assertTrue(idleUntil(() -> pager().getAdapter() != null));
        // Index 2 is the second classify tab, counting the all page as index 0.
        pager().setCurrentItem(2);
        RecyclerView list = ((FragmentPagerItemAdapter) pager().getAdapter()).getPage(2).getView().findViewById(R.id.list);
        CourseItemRecyclerViewAdapter adapter = (CourseItemRecyclerViewAdapter) list.getAdapter();
        // The first load of this classify yields exactly four courses.
        assertTrue(idleUntil(() -> adapter.getData().size() == 4));
        assertEquals("和孩子好好说话", adapter.getItem(0).getPgTitle());

        // Without the courses collection the next load-more request fails, while the four items
        // already shown must stay.
        backend.data().remove("courses");
        scrollToEnd(list);
        assertTrue(idleUntil(() -> "加载失败，点击重试".equals(footer(list).getText().toString())));
        // A failed load leaves the list at four items; only the footer changes to the retry text.
        assertEquals(4, adapter.getData().size());

        // After reset, a retry through the footer succeeds but brings no further courses: the
        // count stays at 4 and the footer reports that there is no more data.
        backend.reset();
        click(footer(list));
        assertTrue(idleUntil(() -> "没有更多数据了".equals(footer(list).getText().toString())));
        assertEquals(4, adapter.getData().size());
    }

    private static TextView footer(RecyclerView list) {
        // The footer is the last adapter position. If that holder is not laid out, a blank
        // TextView is returned so the idleUntil checks keep polling instead of failing on null.
        RecyclerView.ViewHolder footer = list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1);
        return footer == null ? new TextView(list.getContext()) : (TextView) footer.itemView;
    }
}
