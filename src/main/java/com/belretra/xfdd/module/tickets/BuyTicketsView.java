/*
 * Callbacks BuyTicketsActivity implements to receive the payment channel list or its failure, and
 * then the order's payment data or its failure.
 */
package com.belretra.xfdd.module.tickets;

import com.belretra.xfdd.base.BaseView;
import com.belretra.xfdd.data.model.Payment;
import com.belretra.xfdd.data.model.TicketsPayResult;

import java.util.List;

public interface BuyTicketsView extends BaseView{
    void getPaymentsSucceed(List<Payment> payments);

    void getPaymentsFailed(String message);

    void addActOrderSucceed(TicketsPayResult ticketsPayResult);

    void addActOrderFailed(String message);
}
