package com.belretra.xfdd.module.course;

import static com.belretra.xfdd.TestUtil.idleUntil;
import static com.belretra.xfdd.TestUtil.scrollToEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.belretra.xfdd.R;
import com.belretra.xfdd.TestUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void searchPagesOnAndANewQueryStartsAgain() throws Exception {
        BackendServer backend = TestUtil.backend();
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The search item is waited for, since the menu may not be built yet when setup returns.
        assertTrue(idleUntil(() -> toolbar.getMenu().findItem(R.id.action_search) != null));
        androidx.appcompat.widget.SearchView searchView =
                (androidx.appcompat.widget.SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        RecyclerView list = activity.findViewById(R.id.list);
        CourseItemRecyclerViewAdapter adapter = (CourseItemRecyclerViewAdapter) list.getAdapter();

        // "：" is in every summary: page 1, then the next pages as the list scrolls on.
        searchView.setQuery("：", true);
        // The data size counts courses only: 10 is page one, and 20 after the scroll brings the
        // next page, with course 111 at position 10.
        assertTrue(idleUntil(() -> adapter.getData().size() == 10));
        scrollToEnd(list);
        assertTrue(idleUntil(() -> adapter.getData().size() == 20));
        assertEquals(111, adapter.getItem(10).getPgId());

        searchView.setQuery("亲子", true);
        assertTrue(idleUntil(() -> adapter.getData().size() == 3));
        assertEquals("亲子关系十讲", adapter.getItem(0).getPgTitle());

        searchView.setQuery("没有这门课", true);
        TestUtil.settle();
        // A query with no match leaves the three earlier results in place rather than emptying the
        // list.
        assertEquals(3, adapter.getData().size());

        backend.data().remove("courses");
        searchView.setQuery("课", true);
        assertTrue(idleUntil(() -> ShadowToast.getTextOfLatestToast() != null));
        // With courses removed, the request fails, a toast starting with 网络错误 shows, and the list
        // keeps its three items.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("网络错误"));
        assertEquals(3, adapter.getData().size());
    }
}
