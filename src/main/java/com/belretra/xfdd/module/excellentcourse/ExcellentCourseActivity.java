package com.belretra.xfdd.module.excellentcourse;

import com.belretra.xfdd.base.BaseActivity;

/**
 * 优质课程: the app only opens this screen; it shows its title in the action bar.
 */
public class ExcellentCourseActivity extends BaseActivity {
}
