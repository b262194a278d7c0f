/*
 * A Dialog whose show() posts a task on its window's decor view that dismisses it 1500 ms later,
 * unless it has already been closed.
 */
package com.belretra.xfdd.util;

import android.app.Dialog;
import android.content.Context;

/**
 * A dialog that dismisses itself shortly after it shows.
 */
public class AutoDismissDialog extends Dialog {

    private static final long SHOW_TIME = 1500;

    public AutoDismissDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void show() {
        super.show();
        getWindow().getDecorView().postDelayed(() -> {
            if (isShowing()) {
                dismiss();
            }
        }, SHOW_TIME);
    }
}
