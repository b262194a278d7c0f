package com.belretra.xfdd.module.message;

import com.belretra.xfdd.base.BaseActivity;

/**
 * 消息: the app only opens this screen; it shows its title in the action bar.
 */
public class MessageActivity extends BaseActivity {
}
