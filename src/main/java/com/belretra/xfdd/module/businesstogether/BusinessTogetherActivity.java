package com.belretra.xfdd.module.businesstogether;

import com.belretra.xfdd.base.BaseActivity;

/**
 * 创业合作: the app only opens this screen; it shows its title in the action bar.
 */
public class BusinessTogetherActivity extends BaseActivity {
}
