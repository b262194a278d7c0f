package com.belretra.xfdd.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTimeUtils {
    /**
     * A time in milliseconds as yyyy-MM-dd.
     */
    public static String times(long time) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }
}
