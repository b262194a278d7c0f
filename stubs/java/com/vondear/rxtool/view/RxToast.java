/*
 * Stand-in for RxTool's RxToast (not served by a registry), written for this app: a plain toast.
 */
package com.vondear.rxtool.view;

import android.widget.Toast;

import com.vondear.rxtool.RxTool;

public class RxToast {
    public static void normal(String message) {
        normal(message, Toast.LENGTH_SHORT);
    }

    public static void normal(String message, int duration) {
        Toast.makeText(RxTool.getContext(), message, duration).show();
    }
}
