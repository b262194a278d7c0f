/*
 * Checks the settings screen against a test backend: the protocol pages, the cache size and
 * clearing, account cancellation and logout. Each test opens a fresh SettingsActivity through
 * open(). confirm clicks an entry and then the confirm button of the dialog that entry shows. A
 * successful cancellation and a logout must both end in the state that one shared helper asserts.
 */
package com.belretra.xfdd.module.settings;

import static com.belretra.xfdd.TestUtil.click;
import static com.belretra.xfdd.TestUtil.idleUntil;
import static com.belretra.xfdd.TestUtil.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.aliyun.vodplayerview.constants.PlayParameter;
import com.belretra.xfdd.R;
import com.belretra.xfdd.TestUtil;
import com.belretra.xfdd.data.source.local.prefs.AppPreferences;
import com.belretra.xfdd.data.source.local.prefs.SecretPreferences;
import com.belretra.xfdd.module.common.WebViewActivity;
import com.belretra.xfdd.module.sign.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private BackendServer backend;
    private SettingsActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = TestUtil.backend();
    }

    private void open() {
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    private String cacheLabel() {
        return ((TextView) activity.findViewById(R.id.cache_size_tv)).getText().toString();
    }

    private void confirm(int entry) {
        click(activity.findViewById(entry));
        // The button is looked up in the latest dialog, so the entry's click must already have
        // shown it.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
    }

    /** The session is gone and sign-in opens, going home after. */
    private void assertSignedOutToLogin() {
        assertNull(SecretPreferences.getUser());
        assertEquals(0, AppPreferences.getUserUId(activity));
        Intent login = nextStarted(activity);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("go_to_home", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pagesOpenFromTheBackend() throws Exception {
        open();
        int[] entries = {R.id.about_us_layout, R.id.contact_us_layout, R.id.user_agreement_layout, R.id.privacy_protection_layout};
        String[] titles = {"关于我们", "联系我们", "用户协议", "隐私保护政策"};
        String[] pages = {"abouts", "contact", "introduce", "policy"};
        for (int i = 0; i < entries.length; i++) {
            click(activity.findViewById(entries[i]));
            Intent intent = nextStarted(activity);
            // Each entry starts a WebViewActivity; the test builds it from the started intent to
            // read its title and the URL it loaded.
            WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
            assertEquals(titles[i], page.getTitle().toString());
            // The WebView is the first child of the content view.
            String url = shadowOf((WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).getLastLoadedUrl();
            assertEquals(backend.baseUrl() + "protocol/" + pages[i], url);
            // The page is fetched from the backend to check that it contains its title.
            try (InputStream in = new URL(url).openStream()) {
                assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains(titles[i]));
            }
        }
        assertEquals("1.0", ((TextView) activity.findViewById(R.id.version_name_tv)).getText().toString());
        click(activity.findViewById(R.id.modify_phone_layout));
        assertEquals(ChangePhoneNumberActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void clearingTheCacheEmptiesItsDirs() throws Exception {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.bin");
        // 2048 zero bytes are shown as 2.00KB (2048 / 1024 with two decimals), and an emptied
        // cache as 0B.
        Files.write(cached.toPath(), new byte[2048]);
        open();
        assertEquals("2.00KB", cacheLabel());
        click(activity.findViewById(R.id.clear_cache));
        assertEquals("0B", cacheLabel());
        assertTrue(!cached.exists());
    }

    @Test
    public void cancellingTheAccountRemovesItAndSignsOut() throws Exception {
        TestUtil.signIn(1005);
        // A nonzero player id is set first to show that cancellation resets it to -1.
        PlayParameter.PLAY_PARAM_PVID = 3;
        open();
        confirm(R.id.cancellation_layout);
        assertTrue(idleUntil(() -> activity.isFinishing()));
        assertSignedOutToLogin();
        assertEquals(-1, PlayParameter.PLAY_PARAM_PVID);
        // Asking the backend afterwards shows the user was also removed on the server.
        try (InputStream in = new URL(backend.baseUrl() + "user/info?uId=1005").openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("用户不存在"));
        }
    }

    @Test
    public void aRefusedCancellationSaysWhy() throws Exception {
        TestUtil.signIn(1005);
        // The user is removed on the server while the app still holds it, so the cancel request
        // returns the server's message and settings stays open.
        backend.data().getAsJsonArray("users").remove(4);
        open();
        confirm(R.id.cancellation_layout);
        assertTrue(idleUntil(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void signedOutCancellationOpensSignIn() {
        // Nobody is signed in, so confirming cancellation goes straight to sign-in.
        open();
        confirm(R.id.cancellation_layout);
        Intent login = nextStarted(activity);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void logoutClearsTheSession() throws Exception {
        TestUtil.signIn(1002);
        open();
        // Logout must end in the same signed-out state as a cancellation.
        confirm(R.id.logout_btn);
        assertSignedOutToLogin();
    }
}
