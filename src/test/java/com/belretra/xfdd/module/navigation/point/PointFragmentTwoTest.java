/*
 * Exercises the home tab of the navigation screen against a test backend: navigation entries,
 * course cards, the banner and the VIP float. Each test calls startHome, which builds a fresh
 * NavigationActivity and waits until both a course section label and the fifth navigation entry
 * are filled, so later assertions can read views directly. Clicks are checked through the intent
 * the activity starts next, including extras such as the course id and the navigation name. The
 * last test signs in two users in turn to show that the VIP float depends on the stored user.
 */
package com.belretra.xfdd.module.navigation.point;

import static com.belretra.xfdd.TestUtil.bannerPage;
import static com.belretra.xfdd.TestUtil.click;
import static com.belretra.xfdd.TestUtil.idleUntil;
import static com.belretra.xfdd.TestUtil.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.belretra.xfdd.R;
import com.belretra.xfdd.TestUtil;
import com.belretra.xfdd.module.account.BuyVIPActivity;
import com.belretra.xfdd.module.businesstogether.BusinessTogetherActivity;
import com.belretra.xfdd.module.common.WebViewVideoActivity;
import com.belretra.xfdd.module.course.CourseDetailActivity;
import com.belretra.xfdd.module.course.CourseTypesActivity;
import com.belretra.xfdd.module.course.SearchActivity;
import com.belretra.xfdd.module.message.MessageActivity;
import com.belretra.xfdd.module.navigation.NavigationActivity;
import com.belretra.xfdd.module.navigation.point.freee.FreeExperienceActivity;
import com.bigkoo.convenientbanner.ConvenientBanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PointFragmentTwoTest {

    /**
     * Reassigned by each startHome call; vipFloatHidesOnlyForAVipUser builds it twice.
     */
    private NavigationActivity activity;

    @Before
    public void setUp() throws Exception {
        TestUtil.backend();
    }

    private void startHome() throws Exception {
        activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        // Waiting on both a course label and the last navigation label makes sure both kinds of
        // content are present before any test reads them.
        assertTrue(idleUntil(() -> text(R.id.tv_jpkc).length() > 0 && text(R.id.navigation_tv5).equals("精品课程")));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads a text inside one course card, because every card reuses the same child ids.
     */
    private String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    @Test
    public void showsNavigationAndCourseCardsFromTheBackend() throws Exception {
        startHome();
        TextView navigation = activity.findViewById(R.id.navigation_tv1);
        // Index 1 of getCompoundDrawables is the top drawable, which is set when the entry's icon
        // is loaded.
        assertTrue(idleUntil(() -> navigation.getCompoundDrawables()[1] != null));

        View card = activity.findViewById(R.id.character_layout2);
        assertEquals("婚姻中的沟通", text(card, R.id.course_title_tv));
        assertEquals("婚姻中的沟通：专家解读", text(card, R.id.course_content_tv));
        // A count below ten thousand is shown as is (8800). The next card shows a larger count in
        // the 万 unit with two decimals (1.23万), and the price label differs between 免费 and VIP免费.
        assertEquals("8800人已学习", text(card, R.id.course_click_count_tv));
        assertEquals("免费", text(card, R.id.tv_vip));
        assertEquals("讲师：陈老师", text(card, R.id.tv_js));
        View bigCount = activity.findViewById(R.id.character_layout1);
        assertEquals("1.23万人已学习", text(bigCount, R.id.course_click_count_tv));
        assertEquals("VIP免费", text(bigCount, R.id.tv_vip));
        assertEquals("家庭教育精讲", text(activity.findViewById(R.id.conjugal_relation_layout1), R.id.course_title_tv));

        click(card);
        Intent intent = nextStarted(activity);
        assertEquals(CourseDetailActivity.class.getName(), intent.getComponent().getClassName());
        // ARG_PG_ID carries the course id; 102 is the id of this card's course.
        assertEquals(102, intent.getIntExtra("ARG_PG_ID", 0));
    }

    @Test
    public void bannerPagesOpenWhatTheirAdTypeSays() throws Exception {
        startHome();
        ConvenientBanner<?> banner = activity.findViewById(R.id.banner);
        // The banner's first child is its ViewPager, which the test pages directly.
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        assertTrue(idleUntil(() -> pager.getAdapter() != null));

        // Each banner page opens the screen its ad type selects: the first opens course 101, and
        // the next two open the business-together and video web screens.
        click(bannerPage(banner));
        Intent course = nextStarted(activity);
        assertEquals(CourseDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(101, course.getIntExtra("ARG_PG_ID", 0));
        // smoothScroll is false, so the page changes at once before the next click.
        pager.setCurrentItem(pager.getCurrentItem() + 1, false);
        click(bannerPage(banner));
        assertEquals(BusinessTogetherActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        pager.setCurrentItem(pager.getCurrentItem() + 1, false);
        click(bannerPage(banner));
        assertEquals(WebViewVideoActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void entriesOpenTheirScreens() throws Exception {
        startHome();
        assertEquals("免费体验", text(R.id.navigation_tv1));
        click(activity.findViewById(R.id.navigation_tv1));
        assertEquals(FreeExperienceActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        // Entries 2 to 5 all open the course-types screen and differ only in their navigation_name
        // extra.
        int[] entries = {R.id.navigation_tv2, R.id.navigation_tv3, R.id.navigation_tv4, R.id.navigation_tv5};
        String[] labels = {"智慧爱", "智慧教", "智慧育", "精品课程"};
        for (int i = 0; i < entries.length; i++) {
            assertEquals(labels[i], text(entries[i]));
            click(activity.findViewById(entries[i]));
            Intent opened = nextStarted(activity);
            assertEquals(CourseTypesActivity.class.getName(), opened.getComponent().getClassName());
            // The extra only needs to be a prefix of the shown label, so an entry may pass a
            // shorter name than its label.
            assertTrue(labels[i].startsWith(opened.getStringExtra("navigation_name")));
        }
        // The more link of the third section opens the same screen, named after that section.
        click(activity.findViewById(R.id.zhy_more_tv));
        Intent types = nextStarted(activity);
        assertEquals(CourseTypesActivity.class.getName(), types.getComponent().getClassName());
        assertEquals("智慧育", types.getStringExtra("navigation_name"));
        click(activity.findViewById(R.id.toolbar_search_view));
        assertEquals(SearchActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        click(activity.findViewById(R.id.message_iv));
        assertEquals(MessageActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        click(activity.findViewById(R.id.vip_float_iv));
        assertEquals(BuyVIPActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        click(activity.findViewById(R.id.vip_float_close_iv));
        // Closing the float sets it to GONE, so it no longer takes layout space.
        assertEquals(View.GONE, activity.findViewById(R.id.vip_float_iv).getVisibility());
    }

    @Test
    public void vipFloatHidesOnlyForAVipUser() throws Exception {
        // User 1001 is a VIP in the backend data, so the float is hidden.
        TestUtil.signIn(1001);
        startHome();
        assertEquals(View.GONE, activity.findViewById(R.id.vip_float_iv).getVisibility());

        // A second startHome builds a new activity, so the float is decided again from the newly
        // stored non-VIP user 1002.
        TestUtil.signIn(1002);
        startHome();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.vip_float_iv).getVisibility());
    }
}
