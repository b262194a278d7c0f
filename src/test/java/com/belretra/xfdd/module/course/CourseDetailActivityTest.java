package com.belretra.xfdd.module.course;

import static com.belretra.xfdd.TestUtil.click;
import static com.belretra.xfdd.TestUtil.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.vodplayerview.constants.PlayParameter;
import com.belretra.xfdd.R;
import com.belretra.xfdd.TestUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CourseDetailActivityTest {

    private ActivityController<CourseDetailActivity> controller;
    private CourseDetailActivity activity;
    private RecyclerView videos;

    @Before
    public void setUp() throws Exception {
        TestUtil.backend();
    }

    private void open(int pgId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class).putExtra("ARG_PG_ID", pgId);
        controller = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup();
        activity = controller.get();
        // The wait ends only when the list exists and holds three child views, so the row lookups
        // below find bound holders.
        assertTrue(idleUntil(() -> activity.findViewById(R.id.list) != null
                && ((RecyclerView) activity.findViewById(R.id.list)).getChildCount() == 3));
        videos = activity.findViewById(R.id.list);
    }

    private View row(int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so this only
        // suits the rows that open waited for.
        return videos.findViewHolderForAdapterPosition(position).itemView;
    }

    private int icon(int position) {
        return shadowOf(((ImageView) row(position).findViewById(R.id.video_iv)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsTheCourseAndMarksTheTappedVideoPlaying() throws Exception {
        open(101);
        assertEquals("读懂伴侣的心", ((TextView) activity.findViewById(R.id.course_title_tv)).getText().toString());
        assertEquals("读懂伴侣的心", activity.getTitle().toString());
        // free video: free tag, no lock; paid video: lock for a user who is not VIP
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.free_tv).getVisibility());
        assertEquals(View.INVISIBLE, row(0).findViewById(R.id.lock_iv).getVisibility());
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.lock_iv).getVisibility());
        assertEquals(View.INVISIBLE, row(1).findViewById(R.id.free_tv).getVisibility());

        // Tapping the paid second row makes it the playing one, which sets PlayParameter's static
        // ids and turns row 0's icon back to video_normal.
        click(row(1));
        assertTrue(idleUntil(() -> icon(1) == R.mipmap.video_playing));
        assertEquals(2, PlayParameter.PLAY_PARAM_PVID);
        assertEquals("v1002", PlayParameter.PLAY_PARAM_VID);
        assertEquals(0xFFF5A623, ((TextView) row(1).findViewById(R.id.title_tv)).getCurrentTextColor());
        assertEquals(R.mipmap.video_normal, icon(0));

        // ondelete is static and resets the shared PLAY_PARAM_PVID to -1; static fields outlive
        // the activity, so the value would otherwise carry into later tests.
        CourseDetailActivity.ondelete();
        assertEquals(-1, PlayParameter.PLAY_PARAM_PVID);
    }

    @Test
    public void aRecreatedScreenShowsItsCourseAgain() throws Exception {
        open(101);
        // recreate destroys the activity and builds a new one, so the new instance's title view is
        // waited on before it is read.
        activity = controller.recreate().get();
        TextView title = activity.findViewById(R.id.course_title_tv);
        assertTrue(idleUntil(() -> title.getText().toString().equals("读懂伴侣的心")));
        assertEquals("读懂伴侣的心", activity.getTitle().toString());
    }

    @Test
    public void aVipUserSeesNoLock() throws Exception {
        // Signing in user 1001 before opening the screen makes it see a VIP user, so the paid row
        // shows no lock.
        TestUtil.signIn(1001);
        open(101);
        assertEquals(View.INVISIBLE, row(1).findViewById(R.id.lock_iv).getVisibility());
    }
}
