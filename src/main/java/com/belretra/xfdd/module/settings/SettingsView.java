/*
 * Callbacks through which SettingsPresenter reports the outcome of account deletion.
 */
package com.belretra.xfdd.module.settings;

import com.belretra.xfdd.base.BaseView;

public interface SettingsView extends BaseView {

    public void cancellationSucceed();            // 注销 成功

    public void cancellationFailed(String msg);   // 注销 失败

}
