/*
 * Tests the me tab of the navigation screen: what it does while signed out, how it shows and
 * refreshes the stored user, where its entries lead, and the avatar pick, crop and upload flow.
 * openMeTab builds the activity through a kept ActivityController so tests can pause and resume
 * it, which triggers the tab's refresh from the backend. Tests sign in through TestUtil where
 * needed, then compare SecretPreferences and AppPreferences with the backend data. The avatar test
 * points the app at an unreachable base URL and restores the real one in finally, so that later
 * tests reach the backend again.
 */
package com.belretra.xfdd.module.navigation.usercenter;

import static com.belretra.xfdd.TestUtil.bannerPage;
import static com.belretra.xfdd.TestUtil.click;
import static com.belretra.xfdd.TestUtil.idleUntil;
import static com.belretra.xfdd.TestUtil.nextStarted;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.belretra.xfdd.App;
import com.belretra.xfdd.R;
import com.belretra.xfdd.TestUtil;
import com.belretra.xfdd.data.source.local.prefs.AppPreferences;
import com.belretra.xfdd.data.source.local.prefs.SecretPreferences;
import com.belretra.xfdd.module.account.PersonalDetailsActivity;
import com.belretra.xfdd.module.course.CourseDetailActivity;
import com.belretra.xfdd.module.navigation.NavigationActivity;
import com.belretra.xfdd.module.settings.SettingsActivity;
import com.belretra.xfdd.module.share.ShareActivity;
import com.belretra.xfdd.module.sigein.SingeINActivity;
import com.belretra.xfdd.module.sign.login.LoginActivity;
import com.belretra.xfdd.module.tickets.EventTicketsActivity;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.google.gson.JsonObject;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class UserCenterFragmentTest {

    private BackendServer backend;
    /**
     * Kept so a test can call pause().resume() and trigger the tab's refresh.
     */
    private ActivityController<NavigationActivity> controller;
    private NavigationActivity activity;
    private View me;

    @Before
    public void setUp() throws Exception {
        backend = TestUtil.backend();
    }

    private void openMeTab() {
        controller = Robolectric.buildActivity(NavigationActivity.class).setup();
        activity = controller.get();
        click(activity.findViewById(R.id.tab_me));
        // The fragment tagged "me" only exists after the tab click above.
        me = activity.getSupportFragmentManager().findFragmentByTag("me").getView();
    }

    private String text(int id) {
        return ((TextView) me.findViewById(id)).getText().toString();
    }

    @Test
    public void signedOutTheTabOpensSignInWhichStoresAKnownUser() throws Exception {
        openMeTab();
        // Opening the tab while signed out starts the sign-in screen at once.
        Intent login = nextStarted(activity);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        click(me.findViewById(R.id.accrued_tv));
        click(me.findViewById(R.id.team_tv));
        // Entries that need a user start nothing while signed out: after two clicks, no further
        // activity has been started.
        assertNull(nextStarted(activity));

        // The sign-in screen is built from the intent the tab started, so it gets the same extras.
        LoginActivity loginActivity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        ((TextView) loginActivity.findViewById(R.id.uid_et)).setText("9999");
        click(loginActivity.findViewById(R.id.login_btn));
        // Uid 9999 is not among the backend users, so sign-in stays open and only shows the error
        // toast.
        assertTrue(idleUntil(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast())));
        ((TextView) loginActivity.findViewById(R.id.uid_et)).setText("1002");
        click(loginActivity.findViewById(R.id.login_btn));
        // A known uid finishes the screen after it stores both the user object and the uid.
        assertTrue(idleUntil(loginActivity::isFinishing));
        assertEquals("李四", SecretPreferences.getUser().getUNickname());
        assertEquals(1002, AppPreferences.getUserUId(loginActivity));
    }

    @Test
    public void signedInTheTabShowsAndRefreshesTheStoredUser() throws Exception {
        TestUtil.signIn(1001);
        // The first backend user is 1001. Its nickname is changed on the server only, before the
        // tab opens.
        JsonObject user = backend.data().getAsJsonArray("users").get(0).getAsJsonObject();
        user.addProperty("uNickname", "张三丰");
        openMeTab();
        // The tab first shows the stored nickname, not the server's new one.
        assertEquals("张三", text(R.id.user_name_tv));
        assertEquals("VIP：2027年06月30日到期", text(R.id.member_end_time_tv));
        // User 1001 has a promo code and a level. For user 1002 the level is empty and the code is
        // hidden.
        assertEquals("推广码：8801", text(R.id.generalize_code_tv));
        assertEquals("推广大使", text(R.id.member_level_tv));
        assertEquals(View.VISIBLE, me.findViewById(R.id.photo_vip_circle_iv).getVisibility());
        // getCreatedFromResId tells which mipmap the ad image came from; this VIP user gets the
        // renew ad.
        assertEquals(R.mipmap.user_center_ad_renew,
                shadowOf(((ImageView) me.findViewById(R.id.user_center_ad_iv)).getDrawable()).getCreatedFromResId());

        // The refresh on opening replaces the stored user with the server's copy and picks up the
        // new nickname.
        assertTrue(idleUntil(() -> "张三丰".equals(SecretPreferences.getUser().getUNickname())));
        // Once the user is deleted on the server, the next refresh on resume clears the stored
        // user to null.
        backend.data().getAsJsonArray("users").remove(user);
        controller.pause().resume();
        assertTrue(idleUntil(() -> SecretPreferences.getUser() == null));
    }

    @Test
    public void entriesOpenTheirScreensAndTheBannerOpensItsCourse() throws Exception {
        TestUtil.signIn(1002);
        openMeTab();
        // ids and screens are parallel arrays: clicking ids[i] must start screens[i].
        int[] ids = {R.id.accrued_tv, R.id.history_iv, R.id.buy_tickets_tv, R.id.qr_code_iv, R.id.user_info_layout};
        Class<?>[] screens = {SingeINActivity.class, SettingsActivity.class, EventTicketsActivity.class, ShareActivity.class,
                PersonalDetailsActivity.class};
        for (int i = 0; i < ids.length; i++) {
            click(me.findViewById(ids[i]));
            assertEquals(screens[i].getName(), nextStarted(activity).getComponent().getClassName());
        }
        assertEquals("", text(R.id.member_level_tv));
        // INVISIBLE rather than GONE, so the hidden code keeps its space in the layout.
        assertEquals(View.INVISIBLE, me.findViewById(R.id.generalize_code_tv).getVisibility());

        ConvenientBanner<?> banner = me.findViewById(R.id.convenientBanner);
        // The test waits until the banner is on item 0, so bannerPage is the first ad, which opens
        // course 102.
        assertTrue(idleUntil(() -> banner.getCurrentItem() == 0));
        click(bannerPage(banner));
        Intent course = nextStarted(activity);
        assertEquals(CourseDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(102, course.getIntExtra("ARG_PG_ID", 0));
    }

    @Test
    public void avatarIsPickedCroppedAndUploaded() throws Exception {
        TestUtil.signIn(1002);
        // Storage permissions are granted first so the pick is not stopped by a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        openMeTab();
        click(me.findViewById(R.id.photo_iv));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 0 of the photo dialog starts the gallery pick. The main looper is idled so that
        // start has happened before it is read.
        dialog.getListView().performItemClick(null, 0, 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent pick = nextStarted(activity);
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // The picked file's bytes never reach the server; the assertion below shows only the
        // cropped file is uploaded.
        File picked = new File(activity.getExternalCacheDir(), "picked.jpg");
        Files.write(picked.toPath(), new byte[]{1, 2, 3});
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // Returning the pick result makes the fragment start the crop action.
        Intent crop = nextStarted(activity);
        assertEquals("com.android.camera.action.CROP", crop.getAction());

        byte[] cropped = {4, 5, 6, 7};
        File avatar = new File(activity.getExternalCacheDir() + "/cache/image/avatar.jpg");
        // This fixed path under the external cache is where the fragment reads the crop output,
        // and its directory must already exist when the crop starts.
        assertTrue(avatar.getParentFile().isDirectory());
        Files.write(avatar.toPath(), cropped);
        // The crop result carries no data; the fragment reads avatar.jpg and uploads it.
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, null);
        // The stored avatar becomes the URL the backend returns for the upload, whose path
        // contains /uploads/.
        assertTrue(idleUntil(() -> SecretPreferences.getUser().getUAvatar().contains("/uploads/")));
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        String first = SecretPreferences.getUser().getUAvatar();
        // Fetching the URL back proves the uploaded bytes are exactly those written to avatar.jpg.
        try (InputStream in = new URL(first).openStream()) {
            assertArrayEquals(cropped, in.readAllBytes());
        }
        // The me tab's refresh keeps it: the backend knows it as the user's avatar.
        controller.pause().resume();
        TestUtil.settle();
        assertEquals(first, SecretPreferences.getUser().getUAvatar());
        // A second upload gets a URL of its own.
        UserCenterFragment fragment = (UserCenterFragment) activity.getSupportFragmentManager().findFragmentByTag("me");
        // cutImage starts a new crop directly, skipping the dialog and the pick.
        fragment.cutImage(Uri.fromFile(picked));
        shadowOf(activity).receiveResult(nextStarted(activity), Activity.RESULT_OK, null);
        assertTrue(idleUntil(() -> !first.equals(SecretPreferences.getUser().getUAvatar())));

        // A failed upload shows why; a failed refresh keeps the stored user and raises nothing.
        System.setProperty("xfdd.base.url", "http://localhost:1/");
        App.resetNetWork(activity);
        List<Throwable> unhandled = new ArrayList<>();
        // Errors that reach RxJava's global handler are collected here, and the list must still be
        // empty after the failed refresh.
        RxJavaPlugins.setErrorHandler(unhandled::add);
        try {
            fragment.cutImage(Uri.fromFile(picked));
            shadowOf(activity).receiveResult(nextStarted(activity), Activity.RESULT_OK, null);
            assertTrue(idleUntil(() -> ShadowToast.getTextOfLatestToast().startsWith("网络错误")));
            controller.pause().resume();
            TestUtil.settle();
            assertEquals(List.of(), unhandled);
            // The failed refresh must leave the stored user as it was.
            assertEquals("李四", SecretPreferences.getUser().getUNickname());
        } finally {
            // Restored in finally so that a failed assertion does not leave later tests with the
            // dead URL or the collecting error handler.
            RxJavaPlugins.reset();
            System.setProperty("xfdd.base.url", backend.baseUrl());
            App.resetNetWork(activity);
        }
    }
}
