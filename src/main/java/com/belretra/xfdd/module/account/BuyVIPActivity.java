package com.belretra.xfdd.module.account;

import com.belretra.xfdd.base.BaseActivity;

/**
 * 开通VIP: the app only opens this screen; it shows its title in the action bar.
 */
public class BuyVIPActivity extends BaseActivity {
}
