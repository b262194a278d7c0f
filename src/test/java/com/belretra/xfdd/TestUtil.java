package com.belretra.xfdd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.convenientbanner.ConvenientBanner;

import com.belretra.xfdd.data.model.UserInfo;
import com.belretra.xfdd.data.source.local.prefs.AppPreferences;
import com.belretra.xfdd.data.source.local.prefs.SecretPreferences;
import com.belretra.xfdd.manager.retrofit.BaseResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import backend.BackendServer;

/**
 * The backend stand-in, started once and reset per test, and waits that let its answers reach the
 * main looper.
 */
public final class TestUtil {
    private static BackendServer server;

    private TestUtil() {
    }

    /** The backend stand-in with its data as shipped; the app points at it. */
    public static BackendServer backend() throws Exception {
        if (server == null) {
            server = BackendServer.start(new File("stubs/server/data.json"), 0);
            System.setProperty("xfdd.base.url", server.baseUrl());
        }
        server.reset();
        // FileProvider keeps its roots in a static cache; each test has its own storage dirs.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        return server;
    }

    /**
     * Runs the (paused) main looper until the condition holds. Background work (Schedulers.io(),
     * OkHttp, Glide) runs on real threads and posts back to the main looper.
     */
    public static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
        return idleUntil(condition, 10000);
    }

    /** Lets answers that change nothing visible arrive. */
    public static void settle() throws InterruptedException {
        idleUntil(() -> false, 1000);
    }

    private static boolean idleUntil(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            // Advances the clock too, so animations (SmartRefreshLayout's autoRefresh) and delays run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    /** Signs the backend's user in as the sign-in screen does. */
    public static UserInfo signIn(int uId) throws Exception {
        BaseResponse<UserInfo> response = new Gson().fromJson(new InputStreamReader(
                new URL(server.baseUrl() + "user/info?uId=" + uId).openStream(), StandardCharsets.UTF_8),
                new TypeToken<BaseResponse<UserInfo>>() { }.getType());
        SecretPreferences.saveUser(response.getResult());
        AppPreferences.setUserUId(RuntimeEnvironment.getApplication(), uId);
        AppPreferences.setUserKey(RuntimeEnvironment.getApplication(), String.valueOf(uId));
        return response.getResult();
    }

    /** The intent that a static startActivity(context, ...) of the app sends. */
    public static Intent intentOf(Consumer<Activity> starter) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        starter.accept(from);
        return shadowOf(from).getNextStartedActivity();
    }

    /** The next activity the given one started. */
    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page a ConvenientBanner shows. */
    public static View bannerPage(ConvenientBanner<?> banner) {
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no banner page shown");
    }

    /** Scrolls a list to its end, as a user does to load more. */
    public static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
