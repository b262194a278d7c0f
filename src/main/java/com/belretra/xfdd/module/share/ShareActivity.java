/*
 * Shows two share posters in a swipeable pager and lets the user save the visible one or share it.
 * The save button delegates to the current SharePosterFragment. The share menu item takes that
 * fragment's bitmap and asks for storage permissions. It then writes the bitmap as a JPEG into the
 * public Pictures folder on a background thread, registers the file with the media scanner and
 * opens the share panel. mFragmentList is shared by the pager adapter and both actions, with the
 * pager position as its index, and onDestroy clears and nulls it.
 */
package com.belretra.xfdd.module.share;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belretra.xfdd.R;
import com.belretra.xfdd.base.BaseActivity;
import com.belretra.xfdd.manager.NetWorkManager;
import com.belretra.xfdd.module.common.WebViewActivity;
import com.belretra.xfdd.util.AutoDismissDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.vondear.rxtool.RxImageTool;
import com.vondear.rxtool.RxTimeTool;
import com.vondear.rxtool.view.RxToast;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * 分享活动
 */
public class ShareActivity extends BaseActivity {

    /**
     * Requested together on the share path; RxPermissions emits true only when every permission in
     * the array is granted.
     */
    private static String[] PERMISSIONS_EXTERNAL_STORAGE = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    private RxPermissions rxPermissions;
    private List<SharePosterFragment> mFragmentList;
    private TextView mSaveImgBtn;
    private ViewPager mViewPager;
    private TextView mShareHelpTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        rxPermissions = new RxPermissions(this);

        mSaveImgBtn = findViewById(R.id.save_img_btn);
        mViewPager = findViewById(R.id.view_pager);
        mShareHelpTv = findViewById(R.id.share_help_tv);

        mFragmentList = new ArrayList<>();
        // Arguments 0 and 1 build the two posters, and list order is page order, so getCurrentItem
        // indexes this list directly.
        mFragmentList.add(SharePosterFragment.newInstance(0));
        mFragmentList.add(SharePosterFragment.newInstance(1));

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        mViewPager.setOffscreenPageLimit(2);
        // The margin is in pixels, not dp.
        mViewPager.setPageMargin(80); //设置两个view之间的间隔
        mViewPager.setOffscreenPageLimit(0);

        mSaveImgBtn.setOnClickListener(view -> {
            // Guards against taps after onDestroy has nulled the list.
            if (mFragmentList != null) {
                mFragmentList.get(mViewPager.getCurrentItem()).saveSharePoster();
            }
        });

        // 权限检测
        checkPermission();

        mShareHelpTv.setOnClickListener(view -> {
            WebViewActivity.startActivity(this, "二维码使用指南及奖励机制", NetWorkManager.getBaseUrl() + "protocol/shares", null);
        });
    }

    /**
     * Below API 23 permissions are granted at install, so the runtime check runs only from M
     * upward. Request code 100 is the one onRequestPermissionsResult checks, and a refusal there
     * only shows a warning; nothing here blocks the screen.
     */
    private void checkPermission() {
        // 权限判断
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 检查该权限是否已经获取
            int permissionState = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permissionState != PackageManager.PERMISSION_GRANTED) {
                // 如果没有授予该权限，就去提示用户请求
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
            }
        }
    }

    /**
     * Returns the prebuilt fragments instead of creating new ones, so the instances the buttons
     * call are the ones the pager shows.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public int Px2Dp(Context context, float pxValue) {
        // Dividing by density and adding 0.5 before truncating rounds to the nearest dp: 75 px at
        // density 2.0 gives 37.5 + 0.5 = 38.0, so 38.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the single-permission request from checkPermission is handled, so index 0 is that
        // permission. An interrupted request delivers empty arrays and counts as refused.
        if (requestCode == 100) {
            if (grantResults.length == 0 || !permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "请允许读写权限，否则图片无法保存！", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the menu holding action_share, which onOptionsItemSelected handles.
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_share:
                if (mFragmentList != null) {
                    // The bitmap is taken before the permission prompt, so it comes from the page
                    // that was current when the item was tapped.
                    final Bitmap bitmap = mFragmentList.get(mViewPager.getCurrentItem()).getBitmap();
                    rxPermissions.request(PERMISSIONS_EXTERNAL_STORAGE)
                            .subscribe(granted -> {
                                if (granted) {
                                    // 显示成功提示
                                    View view = getLayoutInflater().inflate(R.layout.dismiss_dialog, null);
                                    TextView textView = view.findViewById(R.id.tv_ok);
                                    textView.setText("保存成功");
                                    // The success dialog is shown before saving starts; both
                                    // failure paths below dismiss it.
                                    AutoDismissDialog autoDismissDialog = new AutoDismissDialog(this, R.style.DialogStyle);
                                    autoDismissDialog.setContentView(view);
                                    autoDismissDialog.setCanceledOnTouchOutside(true);
                                    autoDismissDialog.show();

                                    // Saving runs on the io scheduler. An empty string is emitted
                                    // when the write fails, and onNext then takes the success
                                    // dialog back and skips sharing.
                                    Observable.create((ObservableEmitter<String> emitter) -> {
                                        // 保存并发送
                                        String fileName = RxTimeTool.getCurTimeString() + ".jpg";
                                        // The name is the current time string plus ".jpg", placed
                                        // in the public Pictures folder by getScreenshotsFile.
                                        File file = getScreenshotsFile(fileName);

                                        if (RxImageTool.save(bitmap, file, Bitmap.CompressFormat.JPEG, true)) {
                                            emitter.onNext(file.getAbsolutePath());
                                        } else {
                                            emitter.onNext("");
                                        }
                                        emitter.onComplete();
                                    }).subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Observer<String>() {
                                        @Override
                                        public void onSubscribe(@NonNull Disposable d) {
                                        }

                                        @Override
                                        public void onNext(@NonNull String path) {
                                            if (!TextUtils.isEmpty(path)) {
                                                RxToast.normal(String.format("保存成功 文件路径 %s", path), 1);
                                                File pictureFile = new File(path);
                                                // The scan broadcast makes the new file visible to
                                                // gallery apps without waiting for a rescan.
                                                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(pictureFile)));

                                                //分享图片
                                                UMImage umImage = new UMImage(ShareActivity.this, pictureFile);
                                                // The shared image is scaled down by the library,
                                                // and a thumbnail built from the saved file by
                                                // RxImageTool.getThumb is attached.
                                                umImage.compressStyle = UMImage.CompressStyle.SCALE;    //大小压缩
                                                umImage.setThumb(new UMImage(ShareActivity.this, RxImageTool.getThumb(path, 1)));
                                                // The share panel offers only the two listed
                                                // SHARE_MEDIA targets; results from their screens
                                                // come back through onActivityResult.
                                                new ShareAction(ShareActivity.this)
                                                        .withMedia(umImage)
                                                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                                                        .open();
                                            } else {
                                                autoDismissDialog.dismiss();
                                                RxToast.normal("保存失败");
                                            }
                                        }

                                        @Override
                                        public void onError(@NonNull Throwable e) {
                                            // Reached only if saving throws. A failed write emits
                                            // "" instead, which onNext reports the same way.
                                            autoDismissDialog.dismiss();
                                            RxToast.normal("保存失败");
                                            Timber.e(e, "保存二维码失败");
                                        }

                                        @Override
                                        public void onComplete() {
                                        }
                                    });
                                } else {
                                    // With any permission refused, nothing is saved or shared, and
                                    // only a toast is shown.
                                    Toast.makeText(this, "您已拒绝文件权限、无法保存", Toast.LENGTH_SHORT).show();
                                }
                            });
                }
                break;
            default:
                break;
        }
        // After starting the share flow, the superclass result is still returned instead of true.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 释放友盟分享
        UMShareAPI.get(this).release();
        // The list is nulled after the share API is released; the null checks in the save button
        // and menu handler rely on this.
        mFragmentList.clear();
        mFragmentList = null;
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to UMShareAPI so the share library receives what the share
        // target screens return.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private File getScreenshotsFile(String fileName) {
        // Uses the shared Pictures directory on external storage, creating it when absent, so
        // saved posters sit with the user's other pictures.
        File picturePath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath());
        if (!picturePath.exists()) {
            picturePath.mkdirs();
        }
        return new File(picturePath, fileName);
    }
}
