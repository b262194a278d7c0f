package com.belretra.xfdd.module.retailteam;

import com.belretra.xfdd.base.BaseActivity;

/**
 * 零售团队: the app only opens this screen; it shows its title in the action bar.
 */
public class RetailTeamActivity extends BaseActivity {
}
