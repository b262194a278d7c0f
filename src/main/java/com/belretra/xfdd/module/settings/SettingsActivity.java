/*
 * Builds the settings screen: it wires each row to a web page, a cache clear, a phone-change
 * screen, account deletion or logout, and it shows the cache size and app version. Account
 * deletion goes through SettingsPresenter, which answers through the SettingsView callbacks this
 * activity implements. Logout and a successful deletion run the same teardown. That teardown
 * clears the stored user, resets the uid and key, resets networking and calls
 * CourseDetailActivity.ondelete. It then opens LoginActivity with the go_to_home extra and
 * finishes this screen.
 */
package com.belretra.xfdd.module.settings;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.githang.statusbar.StatusBarCompat;
import com.belretra.xfdd.App;
import com.belretra.xfdd.R;
import com.belretra.xfdd.base.BaseMvpActivity;
import com.belretra.xfdd.data.source.local.prefs.AppPreferences;
import com.belretra.xfdd.data.source.local.prefs.SecretPreferences;
import com.belretra.xfdd.manager.NetWorkManager;
import com.belretra.xfdd.module.common.WebViewActivity;
import com.belretra.xfdd.module.course.CourseDetailActivity;
import com.belretra.xfdd.module.sign.login.LoginActivity;
import com.belretra.xfdd.util.DataCleanUtils;
import com.lxj.xpopup.XPopup;
import com.vondear.rxtool.view.RxToast;

public class SettingsActivity extends BaseMvpActivity<SettingsView, SettingsPresenter> implements SettingsView {

    private LinearLayout mAboutUsLayout;
    private LinearLayout mContactUsLayout;
    private LinearLayout mClearCache;
    private TextView mCacheSizeTv;
    private LinearLayout mUserAgreementLayout;
    private LinearLayout mPrivacyProtectionLayout;
    private LinearLayout mModifyPhoneLayout;
    private LinearLayout mCancellationLayout;
    private LinearLayout mVerisonLayout;
    private TextView mVerisonNameTv;
    private Button mLogoutBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.colorPrimary), true);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar returns null when the theme has no action bar, so the up arrow is
        // enabled only when one exists; its tap arrives in onOptionsItemSelected as
        // android.R.id.home.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // These lookups must follow setContentView, or findViewById finds no views and the
        // listener setup below fails.
        mAboutUsLayout = findViewById(R.id.about_us_layout);
        mContactUsLayout = findViewById(R.id.contact_us_layout);
        mClearCache = findViewById(R.id.clear_cache);
        mCacheSizeTv = findViewById(R.id.cache_size_tv);
        mUserAgreementLayout = findViewById(R.id.user_agreement_layout);
        mPrivacyProtectionLayout = findViewById(R.id.privacy_protection_layout);
        mModifyPhoneLayout = findViewById(R.id.modify_phone_layout);
        mCancellationLayout = findViewById(R.id.cancellation_layout);
        mVerisonLayout = findViewById(R.id.verison_layout);
        mVerisonNameTv = findViewById(R.id.version_name_tv);
        mLogoutBtn = findViewById(R.id.logout_btn);

        // Each info row opens WebViewActivity on a path under NetWorkManager.getBaseUrl(), so
        // these pages follow whatever base URL that manager returns.
        mAboutUsLayout.setOnClickListener(view -> {
            WebViewActivity.startActivity(this, "关于我们", NetWorkManager.getBaseUrl() + "protocol/abouts", null);
        });

        mContactUsLayout.setOnClickListener(view -> {
            WebViewActivity.startActivity(this, "联系我们", NetWorkManager.getBaseUrl() + "protocol/contact", null);
        });

        // Re-reading the size right after clearing refreshes the label at once; the call below
        // fills it when the screen first opens.
        mClearCache.setOnClickListener(view -> {
            DataCleanUtils.clearAllCache(this);
            setCacheSize();
        });
        setCacheSize();

        mUserAgreementLayout.setOnClickListener(view -> {
            WebViewActivity.startActivity(this, "用户协议", NetWorkManager.getBaseUrl() + "protocol/introduce", null);
        });

        mPrivacyProtectionLayout.setOnClickListener(view -> {
            WebViewActivity.startActivity(this, "隐私保护政策", NetWorkManager.getBaseUrl() + "protocol/policy", null);
        });

        mModifyPhoneLayout.setOnClickListener(view -> {
            startActivity(new Intent(this, ChangePhoneNumberActivity.class));
        });

        mCancellationLayout.setOnClickListener(view -> {
            new XPopup.Builder(this)
                    .asConfirm("确定注销账号吗？", "账号注销后所有权益将失效", () -> {
                        // Deletion is requested only when the prefs report a login and a uid other
                        // than -1; otherwise no request is made, and the user is sent to login and
                        // this screen closes.
                        if (AppPreferences.isLogin(this) && AppPreferences.getUserUId(this) != -1) {
                            presenter.cancellation(AppPreferences.getUserUId(this));
                        } else {
                            Intent intent = new Intent(this, LoginActivity.class);
                            intent.putExtra("go_to_home", true);
                            startActivity(intent);
                            finish();
                        }
                    })
                    .bindLayout(R.layout.popup_confim)
                    .show();
        });

        // getVersionName yields an empty string if the package lookup fails, so the label is left
        // blank.
        mVerisonNameTv.setText(getVersionName(this));

        mLogoutBtn.setOnClickListener(view -> {
            new XPopup.Builder(this)
                    .asConfirm("确定退出登录吗？", "", () -> {
                        // This teardown matches cancellationSucceed step for step; change both
                        // together if the logged-out state changes.
                        SecretPreferences.saveUser(null);
                        AppPreferences.setUserUId(this, 0);
                        AppPreferences.setUserKey(this, "");
                        App.resetNetWork(getApplicationContext());
                        CourseDetailActivity.ondelete();
                        Intent intent = new Intent(this, LoginActivity.class);
                        intent.putExtra("go_to_home", true);
                        startActivity(intent);
                        finish();
                    })
                    .bindLayout(R.layout.popup_confim)
                    .show();
        });
    }

    @Override
    public SettingsPresenter createPresenter() {
        // Supplies the presenter that the deletion dialog calls through the presenter field.
        return new SettingsPresenter();
    }

    /**
     * Any exception while measuring the cache is logged, and the label falls back to "0".
     */
    private void setCacheSize() {
        try {
            String size = DataCleanUtils.getTotalCacheSize(this);
            mCacheSizeTv.setText(size);
        } catch (Exception e) {
            e.printStackTrace();
            mCacheSizeTv.setText("0");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow is handled here, by closing the screen; every other item goes to the
        // superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public String getVersionName(Context context) {
        PackageManager pm = context.getPackageManager();
        String versionName = "";
        try {
            // Flags of 0 ask PackageManager for no extra package details, only the basic info that
            // holds versionName.
            versionName = pm.getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    // 注销成功
    @Override
    public void cancellationSucceed() {
        // Runs on the main thread because the presenter observes on it; the teardown is followed
        // by a toast before login opens.
        SecretPreferences.saveUser(null);
        AppPreferences.setUserUId(this, 0);
        AppPreferences.setUserKey(this, "");
        App.resetNetWork(getApplicationContext());
        CourseDetailActivity.ondelete();
        RxToast.normal("已注销账号");
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("go_to_home", true);
        startActivity(intent);
        finish();
    }

    @Override
    public void cancellationFailed(String backMsg) {
        // The failure message from the presenter is shown as a toast, and the user stays on this
        // screen.
        RxToast.normal(backMsg);
    }
}
