package com.belretra.xfdd.module.settings;

import com.belretra.xfdd.base.BaseActivity;

/**
 * 修改手机号: the app only opens this screen; it shows its title in the action bar.
 */
public class ChangePhoneNumberActivity extends BaseActivity {
}
