package com.belretra.xfdd.module.tickets;

import com.belretra.xfdd.base.BaseActivity;

/**
 * 搜索活动: the app only opens this screen; it shows its title in the action bar.
 */
public class EventTicketsSearchActivity extends BaseActivity {
}
