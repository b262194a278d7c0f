/*
 * Stand-in for RxTool's RxTimeTool (not served by a registry), written for this app.
 */
package com.vondear.rxtool;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RxTimeTool {
    /** The current time as yyyy-MM-dd HH:mm:ss. */
    public static String getCurTimeString() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
