/*
 * Formats an amount in fen as yuan with exactly two decimals.
 */
package com.belretra.xfdd.util;

import java.math.BigDecimal;

public class AmountUtil {
    /**
     * 分转元: 1500 gives "15.00".
     */
    public static String changeF2Y(long fen) {
        return BigDecimal.valueOf(fen).movePointLeft(2).setScale(2).toPlainString();
    }
}
