package com.belretra.xfdd.module.navigation.point.freee;

import com.belretra.xfdd.base.BaseActivity;

/**
 * 免费体验: the app only opens this screen; it shows its title in the action bar.
 */
public class FreeExperienceActivity extends BaseActivity {
}
