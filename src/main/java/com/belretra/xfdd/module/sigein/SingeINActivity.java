package com.belretra.xfdd.module.sigein;

import com.belretra.xfdd.base.BaseActivity;

/**
 * 我的收益: the app only opens this screen; it shows its title in the action bar.
 */
public class SingeINActivity extends BaseActivity {
}
