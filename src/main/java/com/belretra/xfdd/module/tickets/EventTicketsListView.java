/*
 * Callbacks through which EventTicketsListPresenter hands a loaded event list, or a failure
 * message, to the screen.
 */
package com.belretra.xfdd.module.tickets;

import com.belretra.xfdd.base.BaseView;
import com.belretra.xfdd.data.model.ActivityShopingDetail;

import java.util.List;

public interface EventTicketsListView extends BaseView {
    void getEventsSucceed(List<ActivityShopingDetail> events);

    void getEventsFailed(String message);
}
