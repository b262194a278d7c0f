package com.belretra.xfdd.module.account;

import com.belretra.xfdd.base.BaseActivity;

/**
 * 我的账户: the app only opens this screen; it shows its title in the action bar.
 */
public class AccountActivity extends BaseActivity {
}
