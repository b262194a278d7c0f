package com.belretra.xfdd.module.account;

import com.belretra.xfdd.base.BaseActivity;

/**
 * 个人资料: the app only opens this screen; it shows its title in the action bar.
 */
public class PersonalDetailsActivity extends BaseActivity {
}
