/*
 * Runs the network calls behind the user-center screen: banner ads, avatar upload and a background
 * user refresh. Each request runs on the io scheduler and delivers its result on the main thread.
 * Ad and upload results reach the view only if one is still attached, so a response that arrives
 * after the screen is gone is dropped. The user refresh instead writes to SecretPreferences, which
 * the fragment reads on its next resume.
 */
package com.belretra.xfdd.module.navigation.usercenter;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.belretra.xfdd.base.BaseMvpActivity;
import com.belretra.xfdd.data.model.UploadResult;
import com.belretra.xfdd.data.source.local.prefs.SecretPreferences;
import com.belretra.xfdd.data.source.remote.CommonRepository;
import com.belretra.xfdd.data.source.remote.UserRepository;
import com.belretra.xfdd.manager.retrofit.BaseSubscriber;
import com.belretra.xfdd.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UserCenterPresenter extends MvpBasePresenter<UserCenterView> {

    public void getAds() {
        // BaseSubscriber splits the response into onSucceed and onFailed, and both pass through
        // ifViewAttached before touching the view.
        RetrofitUtil.create(CommonRepository.class)
                .getAds(5)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<BaseMvpActivity.Ad>>() {
                    @Override
                    protected void onSucceed(List<BaseMvpActivity.Ad> data) {
                        ifViewAttached(view -> view.getAdsSucceed(data));
                    }

                    @Override
                    protected void onFailed(String message) {
                        ifViewAttached(view -> view.getAdsFailed(message));
                    }
                });
    }

    public void uploadAvatar(File file) {
        // The file goes in a multipart part named filename, using the file's own name, next to a
        // fileType field set to avatar.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("filename", file.getName(), requestFile);
        MultipartBody.Part fileTypePart = MultipartBody.Part.createFormData("fileType", "avatar");
        // Results go back to uploadAvatarSucceed or uploadAvatarFailed, which clear the fragment's
        // pending files in both cases.
        RetrofitUtil.create(CommonRepository.class)
                .upload(filePart, fileTypePart)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<UploadResult>() {
                    @Override
                    protected void onSucceed(UploadResult data) {
                        ifViewAttached(view -> view.uploadAvatarSucceed(data));
                    }

                    @Override
                    protected void onFailed(String message) {
                        ifViewAttached(view -> view.uploadAvatarFailed(message));
                    }
                });
    }

    /**
     * Fire-and-forget: the view is never notified, and the response is only written into
     * SecretPreferences. A failed request leaves the stored user as it is.
     */
    public void refreshUserInfo(int uId) {
        // A response code of 200 stores the returned user, and any other code saves null in its
        // place. Thrown errors reach the empty error handler and store nothing.
        RetrofitUtil.create(UserRepository.class).getUserInfo(uId)
                .flatMap(response -> {
                    if (200 == response.getCode()) {
                        SecretPreferences.saveUser(response.getResult());
                    } else {
                        SecretPreferences.saveUser(null);
                    }
                    // The response is passed on unchanged. Because of subscribeOn, the save runs
                    // on the io thread.
                    return Observable.just(response);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                }, throwable -> {
                });
    }
}
