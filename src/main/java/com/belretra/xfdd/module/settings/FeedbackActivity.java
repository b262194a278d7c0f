package com.belretra.xfdd.module.settings;

import com.belretra.xfdd.base.BaseActivity;

/**
 * 意见反馈: the app only opens this screen; it shows its title in the action bar.
 */
public class FeedbackActivity extends BaseActivity {
}
