package com.belretra.xfdd.module.pk;

import com.belretra.xfdd.base.BaseActivity;

/**
 * PK活动: the app only opens this screen; it shows its title in the action bar.
 */
public class PkActActivity extends BaseActivity {
}
