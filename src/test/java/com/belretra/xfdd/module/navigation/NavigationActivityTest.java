/*
 * Builds the navigation screen under Robolectric against the test backend and checks that the four
 * home-tab group labels show the texts the backend supplies.
 */
package com.belretra.xfdd.module.navigation;

import static com.belretra.xfdd.TestUtil.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.belretra.xfdd.R;
import com.belretra.xfdd.TestUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NavigationActivityTest {

    @Before
    public void setUp() throws Exception {
        // The returned server is discarded because this test never changes its data.
        TestUtil.backend();
    }

    @Test
    public void homeTabShowsTheBackendsCourseGroups() throws Exception {
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        TextView firstGroup = activity.findViewById(R.id.tv_zha);

        // Only the first label is polled; the other three are then read directly, so all four must
        // be filled by the time the first one is.
        assertTrue(idleUntil(() -> "智慧爱".equals(firstGroup.getText().toString())));
        assertEquals("智慧教", ((TextView) activity.findViewById(R.id.tv_zhj)).getText().toString());
        assertEquals("智慧育", ((TextView) activity.findViewById(R.id.tv_zhy)).getText().toString());
        assertEquals("精品课", ((TextView) activity.findViewById(R.id.tv_jpkc)).getText().toString());
    }
}
