package com.belretra.xfdd.module.centre;

import com.belretra.xfdd.base.BaseActivity;

/**
 * 活动中心: the app only opens this screen; it shows its title in the action bar.
 */
public class CentreActivity extends BaseActivity {
}
