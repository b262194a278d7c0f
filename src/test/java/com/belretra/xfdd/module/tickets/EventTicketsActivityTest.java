/*
 * Robolectric tests of EventTicketsActivity, whose ViewPager holds one fragment per tab, each with
 * a RecyclerView filled from the backend. The first test checks tab titles, row counts and row
 * texts, and that the search view and the apply menu item start their activities. The second taps
 * an event, builds EventRegistrationActivity from the intent that tap started, and checks its
 * detail. It then taps buy and checks the extras handed to BuyTicketsActivity.
 */
package com.belretra.xfdd.module.tickets;

import static com.belretra.xfdd.TestUtil.click;
import static com.belretra.xfdd.TestUtil.idleUntil;
import static com.belretra.xfdd.TestUtil.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belretra.xfdd.R;
import com.belretra.xfdd.TestUtil;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class EventTicketsActivityTest {

    private EventTicketsActivity activity;

    @Before
    public void setUp() throws Exception {
        TestUtil.backend();
        // Built after the backend is set up, so the screen's first load reads this test's data.
        activity = Robolectric.buildActivity(EventTicketsActivity.class).setup().get();
    }

    private RecyclerView list(int tab) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // getPage gives the fragment at that tab position, and its list is found by R.id.list
        // inside the fragment's view.
        return ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(tab).getView().findViewById(R.id.list);
    }

    @Test
    public void tabsListRecentAndPastEvents() throws Exception {
        SmartTabLayout tabs = activity.findViewById(R.id.viewpagertab);
        assertEquals("往期活动", ((TextView) tabs.getTabAt(1)).getText().toString());
        RecyclerView recent = list(0);
        RecyclerView past = list(1);
        // Both lists fill after loading, so the test waits until recent shows 2 rows and past
        // shows 1.
        assertTrue(idleUntil(() -> recent.getChildCount() == 2 && past.getChildCount() == 1));
        // Rows put the event name in android.R.id.text1 and the price in text2.
        assertEquals("夫妻沙龙", ((TextView) past.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());
        assertEquals("¥15.00", ((TextView) recent.getChildAt(0).findViewById(android.R.id.text2)).getText().toString());

        click(activity.findViewById(R.id.toolbar_search_view));
        assertEquals(EventTicketsSearchActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        // The item goes straight to onOptionsItemSelected as a RoboMenuItem, with no menu
        // inflated.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_apply));
        assertEquals(MyActApplyActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void anEventOpensWithItsDetailAndBuysATicket() throws Exception {
        RecyclerView recent = list(0);
        assertTrue(idleUntil(() -> recent.getChildCount() == 2));
        // Opens the second recent event, the one whose detail and purchase are checked below.
        click(recent.getChildAt(1));
        Intent event = nextStarted(activity);
        EventRegistrationActivity registration = Robolectric.buildActivity(EventRegistrationActivity.class, event).setup().get();
        TextView title = registration.findViewById(R.id.title_tv);
        assertTrue(idleUntil(() -> title.length() > 0));
        assertEquals("家庭教育讲座", title.getText().toString());
        assertEquals("¥99.00", ((TextView) registration.findViewById(R.id.price_tv)).getText().toString());

        click(registration.findViewById(R.id.buy_btn));
        Intent buy = nextStarted(registration);
        assertEquals(BuyTicketsActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals(2, buy.getIntExtra("arg_act_shop_id", 0));
        // The price extra is a long in cents: ¥99.00 on screen travels as 9900.
        assertEquals(9900, buy.getLongExtra("arg_act_shop_price", 0));
        assertEquals(1, buy.getIntExtra("arg_act_shop_count", 0));
        assertEquals("家庭教育讲座", buy.getStringExtra("arg_act_shop_title"));
    }
}
