/*
 * Callbacks for the user center: a success and a failure method each for loading ads and for
 * uploading an avatar.
 */
package com.belretra.xfdd.module.navigation.usercenter;

import com.belretra.xfdd.base.BaseMvpActivity;
import com.belretra.xfdd.base.BaseView;
import com.belretra.xfdd.data.model.UploadResult;

import java.util.List;

public interface UserCenterView extends BaseView {
    void getAdsSucceed(List<BaseMvpActivity.Ad> data);

    void getAdsFailed(String message);

    void uploadAvatarSucceed(UploadResult data);

    void uploadAvatarFailed(String message);
}
