package com.belretra.xfdd.module.history;

import com.belretra.xfdd.base.BaseActivity;

/**
 * 学习记录: the app only opens this screen; it shows its title in the action bar.
 */
public class CourseHistoryActivity extends BaseActivity {
}
