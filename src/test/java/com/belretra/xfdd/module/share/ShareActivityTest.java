/*
 * Tests the share screen: saving the visible poster, sharing it through the system chooser, and
 * the messages for a refused permission or a failed save. Each test signs in user 1001 and builds
 * a fresh ShareActivity in setUp, after placing the public Pictures folder inside external
 * storage. savedFile reads the saved path back from the success toast, so that toast's format is
 * part of what is checked.
 */
package com.belretra.xfdd.module.share;

import static com.belretra.xfdd.TestUtil.click;
import static com.belretra.xfdd.TestUtil.idleUntil;
import static com.belretra.xfdd.TestUtil.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;

import androidx.viewpager.widget.ViewPager;

import com.belretra.xfdd.R;
import com.belretra.xfdd.TestUtil;
import com.belretra.xfdd.module.common.WebViewActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    /**
     * Prefix of the success toast; the absolute file path follows it.
     */
    private static final String SAVED = "保存成功 文件路径 ";
    private ShareActivity activity;
    private String baseUrl;

    @Before
    public void setUp() throws Exception {
        // Only the base URL is kept, to check the help link.
        baseUrl = TestUtil.backend().baseUrl();
        // As on a device, the public Pictures folder lies in external storage (Robolectric keeps them apart).
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        TestUtil.signIn(1001);
        activity = Robolectric.buildActivity(ShareActivity.class).setup().get();
    }

    private static File savedFile() {
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.startsWith(SAVED));
        // Everything after the prefix is taken as the saved file's path.
        return new File(toast.substring(SAVED.length()));
    }

    @Test
    public void saveKeepsTheShownPosterAsAnImage() {
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // Two posters. The second is selected so the save has to use the page shown, not the
        // first.
        assertEquals(2, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        click(activity.findViewById(R.id.save_img_btn));
        File file = savedFile();
        // A nonempty .jpg shows the poster was drawn and written out.
        assertTrue(file.length() > 0);
        assertTrue(file.getName().endsWith(".jpg"));

        click(activity.findViewById(R.id.share_help_tv));
        Intent help = nextStarted(activity);
        assertEquals(WebViewActivity.class.getName(), help.getComponent().getClassName());
        // The help link is the protocol page named shares under the backend base URL, passed as
        // arg_url.
        assertEquals(baseUrl + "protocol/shares", help.getStringExtra("arg_url"));
    }

    @Test
    public void shareSavesThePosterAndHandsItToTheShareSheet() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
        // String.valueOf turns a missing toast into "null", so polling does not throw before the
        // toast appears.
        assertTrue(idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(SAVED)));
        File file = savedFile();
        // A shared poster is saved in the public Pictures folder.
        assertTrue(file.getParent().endsWith("Pictures"));

        Intent chooser = nextStarted(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent, and that intent's stream Uri must name the saved
        // file.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(file.getName(), image.getLastPathSegment());
    }

    @Test
    public void refusedPermissionSaysSo() throws Exception {
        // No permission was granted, so the request goes through the RxPermissions fragment, which
        // the test then answers directly.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
        RxPermissions.RxPermissionsFragment asking = (RxPermissions.RxPermissionsFragment)
                activity.getSupportFragmentManager().findFragmentByTag("RxPermissions");
        asking.onRequestPermissionsResult(42, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        // A denied write permission alone yields the refusal toast.
        assertEquals("您已拒绝文件权限、无法保存", ShadowToast.getTextOfLatestToast());

        // An interrupted start-up request counts as refused.
        activity.onRequestPermissionsResult(100, new String[0], new int[0]);
        assertEquals("请允许读写权限，否则图片无法保存！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedShareSaveSaysSo() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A file where the Pictures folder's parent should be: nothing can be written there.
        File blocked = new File(activity.getCacheDir(), "blocked");
        // createNewFile must succeed so that the path is a plain file, not a folder.
        assertTrue(blocked.createNewFile());
        ShadowEnvironment.setExternalStoragePublicDirectory(blocked.toPath());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
        assertTrue(idleUntil(() -> "保存失败".equals(ShadowToast.getTextOfLatestToast())));
        // The progress dialog is dismissed after a failed save as well.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
