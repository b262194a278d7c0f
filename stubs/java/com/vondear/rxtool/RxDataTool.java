/*
 * Stand-in for RxTool's RxDataTool (not served by a registry), written for this app.
 */
package com.vondear.rxtool;

public class RxDataTool {
    /** Whether the text is a whole number, as "12" or "-3". */
    public static boolean isNumber(String text) {
        return text != null && text.matches("-?\\d+");
    }

    /** The number in the text, or 0 when it holds none. */
    public static int stringToInt(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
