package com.belretra.xfdd.module.settings;

import com.belretra.xfdd.base.BaseActivity;

/**
 * 帮助与投诉: the app only opens this screen; it shows its title in the action bar.
 */
public class HelpActivity extends BaseActivity {
}
