/*
 * Stand-in for the sign-in screen (sign-in is a service, not rebuilt here): a user id field and a
 * button. The backend's user of that id becomes the signed-in user, with its id as the session
 * key; an unknown id is refused with the backend's message.
 */
package com.belretra.xfdd.module.sign.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.belretra.xfdd.R;
import com.belretra.xfdd.base.BaseActivity;
import com.belretra.xfdd.data.model.UserInfo;
import com.belretra.xfdd.data.source.local.prefs.AppPreferences;
import com.belretra.xfdd.data.source.local.prefs.SecretPreferences;
import com.belretra.xfdd.data.source.remote.UserRepository;
import com.belretra.xfdd.manager.retrofit.BaseSubscriber;
import com.belretra.xfdd.module.navigation.NavigationActivity;
import com.belretra.xfdd.util.RetrofitUtil;
import com.vondear.rxtool.RxDataTool;
import com.vondear.rxtool.view.RxToast;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class LoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        EditText uIdEt = findViewById(R.id.uid_et);
        findViewById(R.id.login_btn).setOnClickListener(v -> login(RxDataTool.stringToInt(uIdEt.getText().toString())));
    }

    private void login(int uId) {
        RetrofitUtil.create(UserRepository.class).getUserInfo(uId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<UserInfo>() {
                    @Override
                    protected void onSucceed(UserInfo user) {
                        SecretPreferences.saveUser(user);
                        AppPreferences.setUserUId(LoginActivity.this, user.getUId());
                        // The stand-in's session key is the user's id.
                        AppPreferences.setUserKey(LoginActivity.this, String.valueOf(user.getUId()));
                        if (getIntent().getBooleanExtra("go_to_home", false)) {
                            startActivity(new Intent(LoginActivity.this, NavigationActivity.class)
                                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
                        }
                        finish();
                    }

                    @Override
                    protected void onFailed(String message) {
                        RxToast.normal(message);
                    }
                });
    }
}
