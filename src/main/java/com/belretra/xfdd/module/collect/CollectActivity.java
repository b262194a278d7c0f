package com.belretra.xfdd.module.collect;

import com.belretra.xfdd.base.BaseActivity;

/**
 * 我的收藏: the app only opens this screen; it shows its title in the action bar.
 */
public class CollectActivity extends BaseActivity {
}
