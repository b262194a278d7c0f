/*
 * Tab state lives in the FragmentManager: a fragment is found again by its tag, so TAB_IDS, TAGS
 * and newTab must keep the same index order. The bottom-bar text colors are set on every switch.
 */
package com.belretra.xfdd.module.navigation;

import android.os.Bundle;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.belretra.xfdd.R;
import com.belretra.xfdd.base.BaseActivity;
import com.belretra.xfdd.module.navigation.family.two.FamilyFragmentTwo;
import com.belretra.xfdd.module.navigation.point.PointFragmentTwo;
import com.belretra.xfdd.module.navigation.usercenter.UserCenterFragment;

/**
 * The start: home, family and me tabs, switched by the bottom bar. A tab's fragment is made the
 * first time it is chosen and kept after.
 */
public class NavigationActivity extends BaseActivity {

    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_family, R.id.tab_me};
    /**
     * Parallel to TAB_IDS: the tag at index i names the fragment of the tab at index i.
     */
    private static final String[] TAGS = {"home", "family", "me"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        for (int i = 0; i < TAB_IDS.length; i++) {
            int tab = i;
            findViewById(TAB_IDS[i]).setOnClickListener(v -> selectTab(tab));
        }
        // After a restore the FragmentManager brings the fragments back with their tags and hidden
        // state, so no tab is forced.
        if (savedInstanceState == null) {
            selectTab(0);
        }
    }

    private void selectTab(int tab) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < TAGS.length; i++) {
            Fragment fragment = fragmentManager.findFragmentByTag(TAGS[i]);
            // Example: the first tap on family while home is shown adds family, hides home and
            // skips me, which has no fragment yet.
            if (i == tab && fragment == null) {
                transaction.add(R.id.content_layout, newTab(i), TAGS[i]);
            } else if (i == tab) {
                transaction.show(fragment);
            } else if (fragment != null) {
                transaction.hide(fragment);
            }
            ((TextView) findViewById(TAB_IDS[i])).setTextColor(ContextCompat.getColor(this,
                    i == tab ? R.color.colorPrimary : R.color.tab_normal));
        }
        // commitNow applies the change before returning, so a quick second tap finds the new tag
        // instead of adding a second fragment.
        transaction.commitNow();
    }

    private Fragment newTab(int tab) {
        switch (tab) {
            case 1:
                return new FamilyFragmentTwo();
            case 2:
                return new UserCenterFragment();
            // Any index other than 1 or 2 gives the home fragment.
            default:
                return new PointFragmentTwo();
        }
    }
}
