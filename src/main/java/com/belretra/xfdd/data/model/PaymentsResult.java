/*
 * Result body of pay/payments: the payment options under the key payment.
 */
package com.belretra.xfdd.data.model;

import java.util.List;

public class PaymentsResult {
    private List<Payment> payment;

    public List<Payment> getPayment() {
        return payment;
    }
}
