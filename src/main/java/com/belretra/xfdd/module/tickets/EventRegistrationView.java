/*
 * Callbacks that receive the activity shop detail loaded by EventRegistrationPresenter, or a
 * failure message.
 */
package com.belretra.xfdd.module.tickets;

import com.belretra.xfdd.base.BaseView;
import com.belretra.xfdd.data.model.ActivityShopingDetail;

public interface EventRegistrationView extends BaseView {
    void getEventDetailSucceed(ActivityShopingDetail activityShopingDetail);

    void getEventDetailFailed(String message);
}
