/*
 * Runs the start example as one Robolectric test with native graphics. The activity is built with
 * setup, and the main looper is pumped until tv_jpkc holds text. The decor view is then drawn into
 * a bitmap, written as PNG and walked for its texts.
 */
package com.belretra.xfdd;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belretra.xfdd.module.navigation.NavigationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start example (README): starts the backend stand-in on a free local port, launches the
 * launcher activity under Robolectric, saves a screenshot to target/start-home.png and prints the
 * texts on screen. Run with mvn test -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        System.out.println("Backend stand-in at " + TestUtil.backend().baseUrl());
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        // A filled tv_jpkc shows that a backend answer reached the screen; settle then pumps the
        // looper another second before the screenshot.
        TestUtil.idleUntil(() -> ((TextView) activity.findViewById(R.id.tv_jpkc)).length() > 0);
        TestUtil.settle();

        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // try-with-resources closes the file even if compress throws; FileOutputStream fails when
        // the target directory does not exist.
        try (FileOutputStream out = new FileOutputStream("target/start-home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start-home.png");
        printTexts(decor);
    }

    private static void printTexts(View view) {
        // Only shown, non-empty TextViews print, each on its own indented line; ViewGroups are
        // walked depth first in child index order.
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
