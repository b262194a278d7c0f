package com.belretra.xfdd.base;

import android.app.ProgressDialog;

import com.hannesdorfmann.mosby3.mvp.MvpActivity;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

/**
 * MVP screen with a shared progress dialog.
 */
public abstract class BaseMvpActivity<V extends MvpView, P extends MvpPresenter<V>> extends MvpActivity<V, P> {

    private ProgressDialog mProgressDialog;

    public void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("加载中...");
        }
        mProgressDialog.show();
    }

    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /** The up arrow closes the screen. */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        super.onDestroy();
    }

    /**
     * 广告: a banner page. adUrlType tells what a tap opens (1 course, 6 business, 7 live) and
     * adJumpId the id it opens.
     */
    public static class Ad {
        private String adImage;
        private int adUrlType;
        private int adJumpId;

        public String getAdImage() {
            return adImage;
        }

        public int getAdUrlType() {
            return adUrlType;
        }

        public int getAdJumpId() {
            return adJumpId;
        }
    }
}
