/*
 * Builds the user-center screen. onCreateView binds the views and wires click handlers that open
 * other screens. onResume reloads the stored user from SecretPreferences and fills in the avatar,
 * name, VIP state, referral code and level. onActivityCreated asks the presenter for banner ads.
 * Tapping the avatar starts a chain of activity results: a permission check, then an album pick or
 * camera capture, then a 1:1 crop written to mAvatarPath, then an upload through the presenter.
 * The fields mCameraFile and mAvatar carry files between these steps, and either upload callback
 * clears them.
 */
package com.belretra.xfdd.module.navigation.usercenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.belretra.xfdd.R;
import com.belretra.xfdd.base.BaseFragment;
import com.belretra.xfdd.base.BaseMvpActivity;
import com.belretra.xfdd.data.model.UploadResult;
import com.belretra.xfdd.data.model.UserInfo;
import com.belretra.xfdd.data.source.local.prefs.SecretPreferences;
import com.belretra.xfdd.module.account.AccountActivity;
import com.belretra.xfdd.module.account.BuyVIPActivity;
import com.belretra.xfdd.module.account.PersonalDetailsActivity;
import com.belretra.xfdd.module.businesstogether.BusinessTogetherActivity;
import com.belretra.xfdd.module.centre.CentreActivity;
import com.belretra.xfdd.module.collect.CollectActivity;
import com.belretra.xfdd.module.common.AdImageBannerHolder;
import com.belretra.xfdd.module.course.CourseDetailActivity;
import com.belretra.xfdd.module.excellentcourse.ExcellentCourseActivity;
import com.belretra.xfdd.module.history.CourseHistoryActivity;
import com.belretra.xfdd.module.material.MaterialActivity;
import com.belretra.xfdd.module.message.MessageActivity;
import com.belretra.xfdd.module.pk.PkActActivity;
import com.belretra.xfdd.module.retailteam.RetailTeamActivity;
import com.belretra.xfdd.module.settings.FeedbackActivity;
import com.belretra.xfdd.module.settings.HelpActivity;
import com.belretra.xfdd.module.settings.SettingsActivity;
import com.belretra.xfdd.module.share.ShareActivity;
import com.belretra.xfdd.module.sigein.SingeINActivity;
import com.belretra.xfdd.module.sign.login.LoginActivity;
import com.belretra.xfdd.module.team.TeamActivity;
import com.belretra.xfdd.module.team.TeamListActivity;
import com.belretra.xfdd.module.tickets.EventTicketsActivity;
import com.belretra.xfdd.util.UriUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Implements UserCenterView so the presenter can call back with ad and upload results. The
 * inherited presenter field is the one used throughout this class.
 */
public class UserCenterFragment extends BaseFragment<UserCenterView, UserCenterPresenter> implements UserCenterView {

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult. Each step of
     * the avatar flow has its own code, so each result is routed to the right next step.
     */
    private static final int SELECT_FROM_CAMERA = 100;
    private static final int SELECT_FROM_ALBUM = 200;
    private static final int CUT_IMAGE = 300;

    /**
     * Runtime permissions requested before a camera capture. The album path requests only the two
     * storage permissions on the next line.
     */
    private static String[] PERMISSIONS_CAMERA = {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    private static String[] PERMISSIONS_EXTERNAL_STORAGE = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    /**
     * Created in onCreate with this fragment and used by showPickAvatarDialog to request
     * permissions.
     */
    private RxPermissions rxPermissions;

    /**
     * Snapshot of the stored user, reloaded on every onResume. The click handlers read it at click
     * time and treat null or a uId of 0 as signed out.
     */
    private UserInfo userInfo;

    private RelativeLayout mToolbar;
    private ImageView mMessageIv;
    private ImageView mHistoryIv;

    private ImageView mPhotoIv;
    private ImageView mPhotoVipCircleIv;
    private LinearLayout mUserInfoLayout;
    private TextView mUserNameTv;
    private TextView mMemberEndTimeTv;
    private TextView mGeneralizeCodeTv;
    private TextView mMemberLevelTv;

    private TextView mInviteFriendsTv;
    private TextView mTeamTv;
    private TextView mAccruedTv;
    private TextView mAccountTv;

    private LinearLayout mUserCenterAdLayout;
    private ImageView mUserCenterAdIv;

    private LinearLayout mHelpLayout;
    private LinearLayout mTeamListLayout;

    private TextView mChuangyeTv;

    private TextView mBuyTicketsTv;
    private TextView mPkTv;
    private TextView mRecordTv;
    private TextView mActivityCenterTv;
    private TextView mCollectionTv;
    private TextView mFeedbackTv;
    private ImageView mQrCodeIv;
    private ConvenientBanner mConvenientBanner;
    /**
     * Latest banner list, kept so the banner click listener can map a page position back to its
     * Ad.
     */
    private List<BaseMvpActivity.Ad> ads;
    private ScrollView mScrollView;

    private TextView mCourse;
    private TextView mMaterial;

    @Override
    public UserCenterPresenter createPresenter() {
        return new UserCenterPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built here, before any view exists, so the avatar dialog always finds it ready.
        rxPermissions = new RxPermissions(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reads the stored user again each time the screen comes back. Changes saved elsewhere,
        // such as the avatar URL stored by uploadAvatarSucceed, are therefore picked up.
        userInfo = SecretPreferences.getUser();
        if (userInfo != null) {
            // The refresh is asynchronous and only rewrites SecretPreferences. The views below are
            // filled from the copy read above, so refreshed values show up on a later resume.
            presenter.refreshUserInfo(userInfo.getUId());
        }
        // Pattern for the VIP expiry date: four-digit year, two-digit month and two-digit day,
        // each followed by its Chinese unit character.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");

        // A uId of 0 counts as not signed in, the same as a missing user; both cases go to the
        // login screen in the else branch.
        if (userInfo != null && userInfo.getUId() != 0) {
            String avatar = userInfo.getUAvatar();
            // An empty avatar URL falls back to the bundled default image. Otherwise Glide loads
            // the URL and crops it to a circle.
            if (TextUtils.isEmpty(avatar)) {
                mPhotoIv.setImageResource(R.mipmap.default_photo);
            } else {
                Glide.with(this).load(avatar).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(mPhotoIv);
            }

            mUserNameTv.setText(userInfo.getUNickname());

            // Only a value of 1 marks a VIP. It shows the ring over the photo, a badge to the
            // right of the name, the expiry line and the renewal ad image. Every other value hides
            // these and shows the plain ad image.
            if (userInfo.getUIsVip() == 1) {
                mPhotoVipCircleIv.setVisibility(View.VISIBLE);
                mUserNameTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.vip_plus, 0);
                mMemberEndTimeTv.setVisibility(View.VISIBLE);
                // Built as HTML so the label prefix can be colored separately from the formatted
                // date; Html.fromHtml turns it into styled text below.
                String end = "<font color=\"#FCB94B\">VIP：</font>" + simpleDateFormat.format(userInfo.getUVipEndTime()) + "到期";
                mMemberEndTimeTv.setText(Html.fromHtml(end));
                mUserCenterAdIv.setImageResource(R.mipmap.user_center_ad_renew);
            } else {
                // INVISIBLE rather than GONE keeps the space these views take, so the header
                // layout stays the same for VIP and non-VIP users.
                mPhotoVipCircleIv.setVisibility(View.INVISIBLE);
                mUserNameTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mMemberEndTimeTv.setVisibility(View.INVISIBLE);
                mUserCenterAdIv.setImageResource(R.mipmap.user_center_ad);
            }

            // A referral code of 0 means there is none, and the label is hidden while keeping its
            // space.
            if (userInfo.getUReferralCode() != 0) {
                mGeneralizeCodeTv.setVisibility(View.VISIBLE);
                mGeneralizeCodeTv.setText("推广码：" + userInfo.getUReferralCode());
            } else {
                mGeneralizeCodeTv.setVisibility(View.INVISIBLE);
            }
            // Types 1, 2 and 3 each map to a level label. Any other type leaves the label text as
            // it was from the layout or an earlier resume.
            if (userInfo.getUType() == 1) {
                mMemberLevelTv.setText("推广大使");
            } else if (userInfo.getUType() == 2) {
                mMemberLevelTv.setText("代理商");
            } else if (userInfo.getUType() == 3) {
                mMemberLevelTv.setText("分公司");
            }
        } else {
            // Signed-out users are sent to login on every resume of this screen, not only the
            // first one.
            Intent intent = new Intent(getContext(), LoginActivity.class);
            getContext().startActivity(intent);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Every view field is bound here before any listener is set, and onResume writes to these
        // same fields.
        View view = inflater.inflate(R.layout.fragment_user_center, container, false);
        mMessageIv = view.findViewById(R.id.message_iv);
        mQrCodeIv = view.findViewById(R.id.qr_code_iv);
        mHistoryIv = view.findViewById(R.id.history_iv);
        mToolbar = view.findViewById(R.id.toolbar);
        mPhotoIv = view.findViewById(R.id.photo_iv);
        mPhotoVipCircleIv = view.findViewById(R.id.photo_vip_circle_iv);
        mUserInfoLayout = view.findViewById(R.id.user_info_layout);
        mUserNameTv = view.findViewById(R.id.user_name_tv);
        mMemberEndTimeTv = view.findViewById(R.id.member_end_time_tv);
        mGeneralizeCodeTv = view.findViewById(R.id.generalize_code_tv);
        mMemberLevelTv = view.findViewById(R.id.member_level_tv);
        mInviteFriendsTv = view.findViewById(R.id.invite_friends_tv);
        mTeamTv = view.findViewById(R.id.team_tv);
        mAccruedTv = view.findViewById(R.id.accrued_tv);
        mAccountTv = view.findViewById(R.id.account_tv);
        mUserCenterAdLayout = view.findViewById(R.id.user_center_ad_layout);
        mUserCenterAdIv = view.findViewById(R.id.user_center_ad_iv);
        mHelpLayout = view.findViewById(R.id.help_layout);
        mTeamListLayout = view.findViewById(R.id.team_list_layout);
        mChuangyeTv = view.findViewById(R.id.chuangye_tv);
        mBuyTicketsTv = view.findViewById(R.id.buy_tickets_tv);
        mPkTv = view.findViewById(R.id.pk_tv);
        mRecordTv = view.findViewById(R.id.record_tv);
        mActivityCenterTv = view.findViewById(R.id.activity_center_tv);
        mCollectionTv = view.findViewById(R.id.collection_tv);
        mFeedbackTv = view.findViewById(R.id.feedback_tv);
        mConvenientBanner = view.findViewById(R.id.convenientBanner);
        mScrollView = view.findViewById(R.id.scroll_view);

        mCourse = view.findViewById(R.id.tv_course);
        mMaterial = view.findViewById(R.id.tv_material);

        // Handlers in this group return silently for a signed-out user instead of opening login.
        // Because they read userInfo at click time, they see the user loaded by the latest
        // onResume.
        mAccruedTv.setOnClickListener(view1 -> {//收益
            if (userInfo == null || userInfo.getUId() == 0) {
                return;
            }
            Intent intent = new Intent(getContext(), SingeINActivity.class);
            getActivity().startActivity(intent);
        });

        mChuangyeTv.setOnClickListener(view1 -> {//创业合作
            if (userInfo == null || userInfo.getUId() == 0) {
                return;
            }
            Intent intent = new Intent(getContext(), BusinessTogetherActivity.class);
            getActivity().startActivity(intent);
        });

        mTeamListLayout.setOnClickListener((view1 -> {//零售团队
            if (userInfo == null || userInfo.getUId() == 0) {
                return;
            }
            Intent intent = new Intent(getContext(), RetailTeamActivity.class);
            getActivity().startActivity(intent);
        }));

        mMaterial.setOnClickListener((view1 -> {//素材
            if (userInfo == null || userInfo.getUId() == 0) {
                return;
            }
            Intent intent = new Intent(getContext(), MaterialActivity.class);
            getActivity().startActivity(intent);
        }));
        mCourse.setOnClickListener((view1 -> {//优质课程
            if (userInfo == null || userInfo.getUId() == 0) {
                return;
            }
            Intent intent = new Intent(getContext(), ExcellentCourseActivity.class);
            getActivity().startActivity(intent);
        }));

        mInviteFriendsTv.setOnClickListener(view1 -> {//邀请好友
            if (userInfo == null || userInfo.getUId() == 0) {
                return;
            }
            Intent intent = new Intent(getContext(), ShareActivity.class);
            getActivity().startActivity(intent);
        });

        // The avatar tap has no sign-in check and always opens the picker dialog.
        mPhotoIv.setOnClickListener(view1 -> showPickAvatarDialog());

        // This icon opens the settings screen.
        mHistoryIv.setOnClickListener(view1 -> {
            Intent intent = new Intent(getContext(), SettingsActivity.class);
            getActivity().startActivity(intent);
        });

        // The only handler that sends a signed-out user to login; a signed-in user goes to the
        // personal details screen.
        mUserInfoLayout.setOnClickListener(view1 -> {
            if (userInfo == null || userInfo.getUId() == 0) {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                getActivity().startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), PersonalDetailsActivity.class);
                getActivity().startActivity(intent);
            }
        });

        // A type 1 user gets the team list, opened with argument 1. Every other signed-in type
        // gets the team screen.
        mTeamTv.setOnClickListener(view1 -> {//团队
            if (userInfo == null || userInfo.getUId() == 0) {
                return;
            }
            if (userInfo.getUType() == 1) {
                TeamListActivity.startActivity(getContext(), 1);
            } else {
                startActivity(new Intent(getContext(), TeamActivity.class));
            }

        });

        // This handler and the ones after it open their screens without any sign-in check.
        mAccountTv.setOnClickListener(view1 -> {//账户
            startActivity(new Intent(getContext(), AccountActivity.class));
        });

        mMessageIv.setOnClickListener(view1 -> {//消息
            startActivity(new Intent(getContext(), MessageActivity.class));
        });

        // The ad strip always leads to VIP purchase; onResume only swaps its image between the
        // plain and renewal versions.
        mUserCenterAdLayout.setOnClickListener(view1 -> {
            startActivity(new Intent(getContext(), BuyVIPActivity.class));
        });

        mCollectionTv.setOnClickListener(view1 -> {//收藏
            startActivity(new Intent(getContext(), CollectActivity.class));
        });

        mFeedbackTv.setOnClickListener(view1 -> {//意见反馈
            startActivity(new Intent(getContext(), FeedbackActivity.class));
        });

        mHelpLayout.setOnClickListener(view1 -> {//帮助与投诉
            startActivity(new Intent(getContext(), HelpActivity.class));
        });

        mRecordTv.setOnClickListener(view1 -> {
            startActivity(new Intent(getContext(), CourseHistoryActivity.class));
        });

        mActivityCenterTv.setOnClickListener(view1 -> {
            startActivity(new Intent(getContext(), CentreActivity.class));
        });

        mPkTv.setOnClickListener(view1 -> {
            startActivity(new Intent(getContext(), PkActActivity.class));
        });

        mBuyTicketsTv.setOnClickListener(view1 -> {//购票
            startActivity(new Intent(getContext(), EventTicketsActivity.class));
        });

        // Opens the same share screen as the invite button, but skips the sign-in check that the
        // invite button has.
        mQrCodeIv.setOnClickListener(view1 -> {
            startActivity(new Intent(getContext(), ShareActivity.class));
        });

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Ads are requested once per view creation. This runs after onCreateView has bound
        // mConvenientBanner, which getAdsSucceed fills.
        presenter.getAds();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private String mAvatarPath;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fixed crop output path under the external cache. It is set here because a Context is
        // needed, and cutImage writes to this same file on every crop.
        mAvatarPath = context.getExternalCacheDir() + "/cache/image/avatar.jpg";
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Photo file for the current camera capture. pickFromCamera sets it, and it is read back when
     * the SELECT_FROM_CAMERA result arrives.
     */
    private File mCameraFile;
    /**
     * Crop output file. cutImage sets it just before launching the crop, and a non-null value
     * allows the upload on CUT_IMAGE.
     */
    private File mAvatar;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored at every step, so the flow simply stops there.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SELECT_FROM_CAMERA:
                    Uri uri;
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                        uri = FileProvider.getUriForFile(getActivity(), "com.belretra.xfdd.fileprovider", mCameraFile);
                        getActivity().grantUriPermission("com.belretra.xfdd.fileprovider", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        cutImage(uri);
                    } else {
                        cutImage(Uri.fromFile(mCameraFile));
                    }
                    break;

                case SELECT_FROM_ALBUM:
                    // A null result intent means no image came back. Otherwise the picked URI is
                    // turned into a file path by UriUtil and wrapped again as a FileProvider URI
                    // before cropping.
                    if (data != null) {
                        Uri imageUri = data.getData();
                        String imagePath = UriUtil.formatUri(getActivity(), imageUri);
                        File imageFile = new File(imagePath);
                        Uri providerUri = FileProvider.getUriForFile(getActivity(), "com.belretra.xfdd.fileprovider", imageFile);
                        cutImage(providerUri);
                    }
                    break;

                case CUT_IMAGE:
                    // Uploads the file the crop was told to write. The presenter reports back
                    // through uploadAvatarSucceed or uploadAvatarFailed.
                    if (mAvatar != null) {
                        presenter.uploadAvatar(mAvatar);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void uploadAvatarSucceed(UploadResult data) {
        // Both files are cleared first, so any result, even a null payload, ends the current
        // avatar round.
        mAvatar = null;
        mCameraFile = null;

        if (data == null) {
            return;
        }

        // Shows the image from the server URL rather than the local crop. It then stores that URL
        // in the cached user so later resumes load it too.
        Glide.with(this).load(data.getUrl()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(mPhotoIv);
        Toast.makeText(getActivity(), data.getMessage(), Toast.LENGTH_SHORT).show();
        //更新本地用户的头像
        if (userInfo != null && userInfo.getUId() != 0) {
            userInfo.setUAvatar(data.getUrl());
            SecretPreferences.saveUser(userInfo);
        }
    }

    @Override
    public void uploadAvatarFailed(String message) {
        // Same reset as the success path, so the next pick starts with no leftover files.
        mAvatar = null;
        mCameraFile = null;
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getAdsSucceed(List<BaseMvpActivity.Ad> data) {
        // Stored first because the click listener below reads this.ads when a page is tapped.
        this.ads = data;
        // One AdImageBannerHolder is built per page from item_banner. The banner shows the two dot
        // images as its indicator, turns pages every 10000 ms (10 seconds) and loops.
        mConvenientBanner.setPages(new CBViewHolderCreator() {

            @Override
            public AdImageBannerHolder createHolder(View itemView) {
                return new AdImageBannerHolder(itemView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_banner;
            }

        }, data)
                .setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setPointViewVisible(true)
                .startTurning(10000)
                .setCanLoop(true)
                .setOnItemClickListener(position -> {
                    // Only ad URL type 1 is handled: it opens course details with the ad's jump id
                    // passed as ARG_PG_ID. Taps on other types do nothing.
                    BaseMvpActivity.Ad ad = this.ads.get(position);
                    if (ad.getAdUrlType() == 1) {//课程详情
                        Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
                        intent.putExtra("ARG_PG_ID", ad.getAdJumpId());
                        startActivity(intent);
                    }
                });
    }

    /**
     * Banner load failures are ignored and no message is shown.
     */
    @Override
    public void getAdsFailed(String message) {

    }

    private void showPickAvatarDialog() {
        // Item index 0 picks from the album and index 1 takes a photo, matching the cases of the
        // switch below.
        String[] items = new String[]{"从手机相册选择", "拍摄"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle("选择头像")
                .setItems(items, (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    switch (i) {
                        case 0:
                            // RxPermissions emits true only when every requested permission is
                            // granted. A refusal shows a toast and stops the flow.
                            rxPermissions.request(PERMISSIONS_EXTERNAL_STORAGE).subscribe(granted -> {
                                if (granted) {
                                    pickFromAlbum();
                                } else {
                                    Toast.makeText(getContext(), "您已拒绝存储权限", Toast.LENGTH_SHORT).show();
                                }
                            });
                            break;

                        case 1:
                            rxPermissions.request(PERMISSIONS_CAMERA).subscribe(granted -> {
                                if (granted) {
                                    pickFromCamera();
                                } else {
                                    Toast.makeText(getContext(), "您已拒绝拍照权限，无法使用拍照功能", Toast.LENGTH_SHORT).show();
                                }
                            });
                            break;

                        default:
                            break;
                    }
                });
        builder.create().show();
    }

    private void pickFromCamera() {
        // Each capture gets a new file named by the current time in milliseconds under the
        // external cache image folder. Missing parent folders are created first so the camera app
        // has a place to write.
        mCameraFile = new File(getActivity().getExternalCacheDir() + "/image/" + System.currentTimeMillis() + ".jpg");
        if (!mCameraFile.getParentFile().exists()) {
            mCameraFile.getParentFile().mkdirs();
        }

        Uri imageUri;
        Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // These grant flags let the camera app write to the content URI on Android 7.0 and above.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(getActivity(), "com.belretra.xfdd.fileprovider", mCameraFile);
            imageCaptureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            imageUri = Uri.fromFile(mCameraFile);
        }

        // EXTRA_OUTPUT makes the camera save the full photo to mCameraFile, which is why the
        // camera case in onActivityResult does not read the result intent.
        imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(imageCaptureIntent, SELECT_FROM_CAMERA);
    }

    private void pickFromAlbum() {
        Intent albumIntent = new Intent();
        albumIntent.setAction(Intent.ACTION_PICK);
        // Asks a gallery app for one image from shared media; the chosen URI comes back as the
        // result intent's data.
        albumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(albumIntent, SELECT_FROM_ALBUM);
    }

    public void cutImage(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        //com.android.camera.action.CROP这个action是用来裁剪图片用的
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        //设置宽高比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        //设置裁剪图片宽高
        intent.putExtra("outputX", 250);
        intent.putExtra("outputY", 250);
        // Asks the crop app to also return a bitmap in the result, but only the file written to
        // EXTRA_OUTPUT is read afterwards.
        intent.putExtra("return-data", true);

        // Assigned before the crop starts so the CUT_IMAGE result knows which file to upload. The
        // path is the same every time, so each crop replaces the previous one.
        mAvatar = new File(mAvatarPath);
        mAvatar.getParentFile().mkdirs();
        // The crop result is written to mAvatar as JPEG, with face detection turned off.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mAvatar));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);

        // setFlags replaces any flags already on the intent with the read and write grants.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, CUT_IMAGE);
    }

    /**
     * Returns the primary external storage root path when it is mounted, and an empty string
     * otherwise.
     */
    public static String getSDPath() {
        File sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();
            return sdDir.toString();
        }

        return "";
    }

}
