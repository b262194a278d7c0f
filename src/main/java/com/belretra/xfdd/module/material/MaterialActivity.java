package com.belretra.xfdd.module.material;

import com.belretra.xfdd.base.BaseActivity;

/**
 * 素材: the app only opens this screen; it shows its title in the action bar.
 */
public class MaterialActivity extends BaseActivity {
}
