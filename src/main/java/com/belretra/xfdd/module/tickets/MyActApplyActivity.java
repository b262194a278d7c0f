package com.belretra.xfdd.module.tickets;

import com.belretra.xfdd.base.BaseActivity;

/**
 * 我的报名: the app only opens this screen; it shows its title in the action bar.
 */
public class MyActApplyActivity extends BaseActivity {
}
