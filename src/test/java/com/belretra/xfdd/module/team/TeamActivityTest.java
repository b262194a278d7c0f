/*
 * Two Robolectric tests sign in as a user id, open NavigationActivity, tap the Me tab and then its
 * team entry, and check which activity the resulting intent names and what that screen shows once
 * loaded. User 1001 is sent to TeamListActivity with a count and a member list. User 1002 is sent
 * to TeamActivity with a team name and a count.
 */
package com.belretra.xfdd.module.team;

import static com.belretra.xfdd.TestUtil.click;
import static com.belretra.xfdd.TestUtil.idleUntil;
import static com.belretra.xfdd.TestUtil.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belretra.xfdd.R;
import com.belretra.xfdd.TestUtil;
import com.belretra.xfdd.data.model.TeamMember;
import com.belretra.xfdd.module.navigation.NavigationActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TeamActivityTest {

    @Before
    public void setUp() throws Exception {
        // Called before every test; the user ids, names and counts asserted below must match what
        // this backend answers.
        TestUtil.backend();
    }

    /** Taps the Me tab's team entry as the given user. */
    private static Intent teamEntry(int uId) throws Exception {
        TestUtil.signIn(uId);
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        click(activity.findViewById(R.id.tab_me));
        // The Me fragment is looked up by its tag "me", so the tab click above must have added it
        // under that tag and given it a view.
        click(activity.getSupportFragmentManager().findFragmentByTag("me").getView().findViewById(R.id.team_tv));
        return nextStarted(activity);
    }

    @Test
    public void aPromoterSeesTheMembersTheyBroughtIn() throws Exception {
        Intent intent = teamEntry(1001);
        // The target depends on the signed-in user: 1001 reaches the list screen, while 1002 in
        // the next test reaches TeamActivity.
        assertEquals(TeamListActivity.class.getName(), intent.getComponent().getClassName());
        TeamListActivity activity = Robolectric.buildActivity(TeamListActivity.class, intent).setup().get();
        TextView count = activity.findViewById(R.id.user_count_tv);
        // The count is filled after loading, so the test idles until the view has text; asserting
        // idleUntil's result makes a timeout fail here.
        assertTrue(idleUntil(() -> count.length() > 0));
        assertEquals("团队人数：4", count.getText().toString());
        @SuppressWarnings("unchecked")
        BaseQuickAdapter<TeamMember, ?> members = (BaseQuickAdapter<TeamMember, ?>) ((RecyclerView) activity.findViewById(R.id.list)).getAdapter();
        // The header says 4 while the list holds 2 rows, so the count shown is not the number of
        // listed rows.
        assertEquals(2, members.getData().size());
        assertEquals("王五", members.getItem(1).getUNickname());
    }

    @Test
    public void othersSeeTheirTeam() throws Exception {
        Intent intent = teamEntry(1002);
        assertEquals(TeamActivity.class.getName(), intent.getComponent().getClassName());
        TeamActivity activity = Robolectric.buildActivity(TeamActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.team_name_tv);
        assertTrue(idleUntil(() -> name.length() > 0));
        assertEquals("李四的团队", name.getText().toString());
        assertEquals("团队人数：1", ((TextView) activity.findViewById(R.id.user_count_tv)).getText().toString());
    }
}
