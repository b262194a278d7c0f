/*
 * Drives a home screen fragment. onCreateView binds the banner, the toolbar icons, five navigation
 * entries, four section titles with their "more" links and fourteen course item layouts.
 * onActivityCreated then attaches click handlers, shows the stored user's avatar and VIP prompt,
 * and asks the PointPresenter for ads, navigation and home data. The presenter answers through the
 * PointView callbacks: getAdsSucceed fills the looping banner, getNavigationSucceed relabels the
 * navigation entries, and getHomeSucceed fills the four course groups. Each filled course layout
 * is tagged with its course id, which the shared courseClickListener reads to open the course
 * detail screen.
 */
package com.belretra.xfdd.module.navigation.point;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.hannesdorfmann.mosby3.mvp.MvpFragment;
import com.belretra.xfdd.R;
import com.belretra.xfdd.base.BaseMvpActivity;
import com.belretra.xfdd.data.model.CourseDigest;
import com.belretra.xfdd.data.model.Navigation;
import com.belretra.xfdd.data.model.UserInfo;
import com.belretra.xfdd.data.source.local.prefs.SecretPreferences;
import com.belretra.xfdd.manager.TextViewDrawableTopTarget;
import com.belretra.xfdd.module.account.BuyVIPActivity;
import com.belretra.xfdd.module.account.PersonalDetailsActivity;
import com.belretra.xfdd.module.businesstogether.BusinessTogetherActivity;
import com.belretra.xfdd.module.common.AdImageBannerHolder;
import com.belretra.xfdd.module.common.WebViewVideoActivity;
import com.belretra.xfdd.module.course.CourseDetailActivity;
import com.belretra.xfdd.module.course.CourseTypesActivity;
import com.belretra.xfdd.module.course.SearchActivity;
import com.belretra.xfdd.module.course.TopCourseActivity;
import com.belretra.xfdd.module.history.CourseHistoryActivity;
import com.belretra.xfdd.module.message.MessageActivity;
import com.belretra.xfdd.module.navigation.point.bean.PointFragmentCourse;
import com.belretra.xfdd.module.navigation.point.bean.PointFragmentResult;
import com.belretra.xfdd.module.navigation.point.freee.FreeExperienceActivity;
import com.vondear.rxtool.RxDataTool;
import com.vondear.rxtool.RxImageTool;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements PointView so the presenter from createPresenter can push results back; only the
 * navigation, ad and home success callbacks change the screen, and every other callback returns
 * without touching any view.
 */
public class PointFragmentTwo extends MvpFragment<PointView, PointPresenter> implements PointView {
    private ConvenientBanner mBanner;
    private ImageView mMessageIv;
    private TextView mToolbarSearchView;
    private ImageView mPhotoIv;
    private ImageView mHistoryIv;
    private TextView mNavigationTv1;
    private TextView mNavigationTv2;
    private TextView mNavigationTv3;
    private TextView mNavigationTv4;
    private TextView mNavigationTv5;
    private TextView mZha;
    private TextView mZhj;
    private TextView mZhy;
    private TextView mJpkc;
    /**  悬浮 vip  **/
    private ImageView vipFloatCloseIv;
    /**  悬浮 vip  **/
    private ImageView vipFloatIv;
    /**
     * Toggled by headPortraitView according to the user's VIP flag, and hidden by the close icon's
     * click handler.
     */
    private Group group;

    /**  查看更多  **/
    private TextView mZHATV;
    private TextView mZHJTV;
    private TextView mZHYTV;
    private TextView mJPKTV;

    /**  第一组课程  **/
    private View mCharacterView1;
    private View mCharacterView2;
    private View mCharacterView3;
    private View mCharacterView4;

    /**  第二组课程  **/
    private View mPointView1;
    private View mPointView2;
    private View mPointView3;

    /**  第三组课程  **/
    private View mBoutiqueView1;
    private View mBoutiqueView2;
    private View mBoutiqueView3;

    /**  第四组课程  **/
    private View mConjugalRelationView1;
    private View mConjugalRelationView2;
    private View mConjugalRelationView3;
    private View mConjugalRelationView4;

    /**
     * Last list delivered to getAdsSucceed; the banner's item click listener indexes into it by
     * page position, so it has to be the same list the banner displays.
     */
    private List<BaseMvpActivity.Ad> ads;
    private int navigationId;
    private String navigationName;
    private int pctype;
    /**
     * Copied from the stored user in headPortraitView; a value of 1 hides the VIP prompt.
     */
    private int UIsVip;
    /**
     * Style of the group that getHomeSucceed is currently filling; initProductsToItemSquareThumb
     * reads it to pick which thumbnail to load, so it is reassigned before each group's items are
     * filled.
     */
    private int navigationStyle;
    /**
     * Starts at 1 and is replaced by the stored user's id whenever a user object exists.
     */
    private int uId = 1;

    public PointFragmentTwo() {}
    private View.OnClickListener moreClickListener = view -> CourseTypesActivity.startActivity(getContext(), pctype, navigationId, navigationName);

    /**   查看课程详情 **/
    private View.OnClickListener courseClickListener = view -> {
        // The tag is the course id stored by initProductsToItemSquareThumb; it is turned into a
        // string and parsed only if RxDataTool.isNumber accepts it, otherwise the click does
        // nothing.
        Object tag = view.getTag();
        if (RxDataTool.isNumber((String.valueOf(tag)))) {
            Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
            // CourseDetailActivity receives the id as an int under ARG_PG_ID, the same key the
            // banner uses for course ads.
            intent.putExtra("ARG_PG_ID", RxDataTool.stringToInt(String.valueOf(tag)));
            startActivity(intent);
        }
    };

    /**   导航栏点击 **/
    private View.OnClickListener navigationClickListener = view -> {
        // Opens TopCourseActivity with the clicked view's tag parsed as an int; a non-numeric tag
        // is ignored.
        Object tag = view.getTag();
        if (RxDataTool.isNumber((String.valueOf(tag)))) {
            TopCourseActivity.startActivity(getContext(), RxDataTool.stringToInt(String.valueOf(tag)));
        }
    };

    @Override
    public PointPresenter createPresenter() {
        // Called by the Mosby base class to obtain the presenter that the presenter field refers
        // to in onActivityCreated.
        return new PointPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Views are only looked up here; listeners and data requests wait for onActivityCreated,
        // which runs after this view exists, so every field used there is already bound.
        View view =  inflater.inflate(R.layout.fragment_point_two, container, false);

        /**  banner  **/
        mBanner = view.findViewById(R.id.banner);

        //消息
        mMessageIv = view.findViewById(R.id.message_iv);
        //搜索
        mToolbarSearchView = view.findViewById(R.id.toolbar_search_view);
        //头像
        mPhotoIv = view.findViewById(R.id.photo_iv);
        //历史
        mHistoryIv = view.findViewById(R.id.history_iv);
        //导航栏
        mNavigationTv1 = view.findViewById(R.id.navigation_tv1);
        mNavigationTv2 = view.findViewById(R.id.navigation_tv2);
        mNavigationTv3 = view.findViewById(R.id.navigation_tv3);
        mNavigationTv4 = view.findViewById(R.id.navigation_tv4);
        mNavigationTv5 = view.findViewById(R.id.navigation_tv5);
        /**  4个一级标题  **/
        mZha = view.findViewById(R.id.tv_zha);
        mZhj = view.findViewById(R.id.tv_zhj);
        mZhy = view.findViewById(R.id.tv_zhy);
        mJpkc = view.findViewById(R.id.tv_jpkc);

        vipFloatCloseIv = view.findViewById(R.id.vip_float_close_iv);
        vipFloatIv = view.findViewById(R.id.vip_float_iv);

        //悬浮 vip  布局
        group = view.findViewById(R.id.group);

        //查看更多
        mZHATV = view.findViewById(R.id.zha_more_tv);
        mZHJTV = view.findViewById(R.id.zhj_more_tv);
        mZHYTV = view.findViewById(R.id.zhy_more_tv);
        mJPKTV = view.findViewById(R.id.jpk_more_kc);
        // Fourteen course item layouts in four groups of 4, 3, 3 and 4; each contains the inner
        // view ids that initProductsToItemSquareThumb looks up within it.
        mCharacterView1 = view.findViewById(R.id.character_layout1);
        mCharacterView2 = view.findViewById(R.id.character_layout2);
        mCharacterView3 = view.findViewById(R.id.character_layout3);
        mCharacterView4 = view.findViewById(R.id.character_layout4);
        mPointView1 = view.findViewById(R.id.point_layout1);
        mPointView2 = view.findViewById(R.id.point_layout2);
        mPointView3 = view.findViewById(R.id.point_layout3);
        mBoutiqueView1 = view.findViewById(R.id.boutique_layout1);
        mBoutiqueView2 = view.findViewById(R.id.boutique_layout2);
        mBoutiqueView3 = view.findViewById(R.id.boutique_layout3);
        mConjugalRelationView1 = view.findViewById(R.id.conjugal_relation_layout1);
        mConjugalRelationView2 = view.findViewById(R.id.conjugal_relation_layout2);
        mConjugalRelationView3 = view.findViewById(R.id.conjugal_relation_layout3);
        mConjugalRelationView4 = view.findViewById(R.id.conjugal_relation_layout4);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //免费体验
        mNavigationTv1.setOnClickListener(o ->  {
            // The first entry opens FreeExperienceActivity directly, while the other four open
            // CourseTypesActivity with the same arguments as the matching "more" links; names and
            // icons applied later by getNavigationSucceed do not change these targets.
            startActivity(new Intent(getActivity(), FreeExperienceActivity.class));
        });

        //智慧爱
        mNavigationTv2.setOnClickListener(o -> CourseTypesActivity.startActivity(getContext(), 1, 1001, "智慧爱"));

        //智慧教
        mNavigationTv3.setOnClickListener(o -> CourseTypesActivity.startActivity(getContext(), 1, 1002, "智慧教"));

        //智慧育
        mNavigationTv4.setOnClickListener(o -> CourseTypesActivity.startActivity(getContext(), 1, 1003, "智慧育"));

        //精品课程
        mNavigationTv5.setOnClickListener(o -> CourseTypesActivity.startActivity(getContext(), 1, 1004, "精品课"));

        //课程条目 通用
        mCharacterView1.setOnClickListener(courseClickListener);
        // All fourteen course layouts share courseClickListener, which tells them apart only by
        // the course id tag set when home data is filled.
        mCharacterView2.setOnClickListener(courseClickListener);
        mCharacterView3.setOnClickListener(courseClickListener);
        mCharacterView4.setOnClickListener(courseClickListener);
        mPointView1.setOnClickListener(courseClickListener);
        mPointView2.setOnClickListener(courseClickListener);
        mPointView3.setOnClickListener(courseClickListener);
        mBoutiqueView1.setOnClickListener(courseClickListener);
        mBoutiqueView2.setOnClickListener(courseClickListener);
        mBoutiqueView3.setOnClickListener(courseClickListener);
        mConjugalRelationView1.setOnClickListener(courseClickListener);
        mConjugalRelationView2.setOnClickListener(courseClickListener);
        mConjugalRelationView3.setOnClickListener(courseClickListener);
        mConjugalRelationView4.setOnClickListener(courseClickListener);

        /**  智慧爱  **/
        mZHATV.setOnClickListener(o -> CourseTypesActivity.startActivity(getContext(), 1, 1001, "智慧爱"));
        /**  智慧教  **/
        mZHJTV.setOnClickListener(o -> CourseTypesActivity.startActivity(getContext(), 1, 1002, "智慧教"));
        /**  智慧育  **/
        mZHYTV.setOnClickListener(o -> CourseTypesActivity.startActivity(getContext(), 1, 1003, "智慧育"));
        /**  精品课程  **/
        mJPKTV.setOnClickListener(o -> CourseTypesActivity.startActivity(getContext(), 1, 1004, "精品课"));

        //消息
        mMessageIv.setOnClickListener(o ->  startActivity(new Intent(getContext(), MessageActivity.class)));

        //搜索
        mToolbarSearchView.setOnClickListener(o -> startActivity(new Intent(getContext(), SearchActivity.class)));
        //头像
        mPhotoIv.setOnClickListener(o -> startActivity(new Intent(getContext(), PersonalDetailsActivity.class)));
        //历史
        mHistoryIv.setOnClickListener(o -> startActivity(new Intent(getContext(), CourseHistoryActivity.class)));

        //VIP关闭
        vipFloatCloseIv.setOnClickListener(o -> group.setVisibility(View.GONE));
        //VIP打开
        vipFloatIv.setOnClickListener(o -> startActivity(new Intent(getContext(), BuyVIPActivity.class)));

        // Runs after the listeners are attached and before the presenter requests, so the avatar
        // and VIP prompt come from stored user data rather than from a server reply.
        headPortraitView();//头像显示

        //获取广告
        presenter.getAds();
        //获取导航栏
        presenter.getNavigation();
        // The three replies arrive through separate callbacks that update disjoint views, so the
        // order in which they come back does not matter.
        presenter.getHome(1);
    }
    /**
     * Looks up a child of parent by id, attaches courseClickListener to it and returns it typed as
     * the caller's target type.
     */
    private <T extends View> T findViewSetOnClickListener(int id, View parent) {
        T child = parent.findViewById(id);
        child.setOnClickListener(courseClickListener);
        return child;
    }

    /**  判断是否登录有头像  **/
    private void headPortraitView() {
        UserInfo user = SecretPreferences.getUser();//判断是否登录
        if (user != null) {
            uId = user.getUId();//获取uid
        }
        // A null user or one whose id is 0 counts as logged out: uId keeps its value for a null
        // user or becomes 0 otherwise, and neither the VIP prompt nor the avatar is touched.
        if (user == null || user.getUId() == 0) {
        } else {
            UIsVip = user.getUIsVip();
            // Any VIP flag other than 1 shows the floating VIP prompt; a flag of 1 hides it.
            group.setVisibility(UIsVip==1?View.GONE: View.VISIBLE);
            String uAvatar = user.getUAvatar();//获取头像
            // An empty or null avatar URL uses the bundled default; otherwise Glide loads it
            // circle-cropped, showing the same default while loading, for a null model and on
            // error.
            if (TextUtils.isEmpty(uAvatar)) {
                mPhotoIv.setImageResource(R.mipmap.default_photo);
            } else {
                Glide.with(this).load(uAvatar).apply(RequestOptions.bitmapTransform(new CircleCrop())).placeholder(R.mipmap.default_photo).fallback(R.mipmap.default_photo).error(R.mipmap.default_photo).into(mPhotoIv);
            }
        }
    }



    //************************************导航栏**********************************************************
    /**
     * 获取导航
     */
    @Override
    public void getNavigationSucceed(ArrayList<Navigation> navigations) {
        // Only a null or empty list is rejected; positions 0 to 4 are then read directly, so the
        // list is expected to hold at least five entries, and a null entry leaves that entry's
        // text and icon as they were.
        if (navigations == null || navigations.size() == 0) {
            return;
        }
        Navigation navigation1 = navigations.get(0);
        if(null != navigation1) {
            mNavigationTv1.setTag(1);
            mNavigationTv1.setText(navigation1.getNavigationName());
            // Each icon is requested at 48dp by 48dp, converted to pixels by RxImageTool.dp2px,
            // and delivered to a TextViewDrawableTopTarget wrapping that entry's text view.
            Glide.with(this).load(navigation1.getNavigationMobileIcon()).override(RxImageTool.dp2px(48), RxImageTool.dp2px(48)).into(new TextViewDrawableTopTarget(mNavigationTv1));
        }
        Navigation navigation2 = navigations.get(1);
        if(null != navigation2) {
            mNavigationTv2.setTag(2);
            mNavigationTv2.setText(navigation2.getNavigationName());
            Glide.with(this).load(navigation2.getNavigationMobileIcon()).override(RxImageTool.dp2px(48), RxImageTool.dp2px(48)).into(new TextViewDrawableTopTarget(mNavigationTv2));
        }
        Navigation navigation3 = navigations.get(2);
        if(null != navigation3) {
            mNavigationTv3.setTag(3);
            mNavigationTv3.setText(navigation3.getNavigationName());
            Glide.with(this).load(navigation3.getNavigationMobileIcon()).override(RxImageTool.dp2px(48), RxImageTool.dp2px(48)).into(new TextViewDrawableTopTarget(mNavigationTv3));
        }

        Navigation navigation4 = navigations.get(3);
        if(null != navigation4) {
            mNavigationTv4.setTag(5);
            mNavigationTv4.setText(navigation4.getNavigationName());
            Glide.with(this).load(navigation4.getNavigationMobileIcon()).override(RxImageTool.dp2px(48), RxImageTool.dp2px(48)).into(new TextViewDrawableTopTarget(mNavigationTv4));
        }

        Navigation navigation5 = navigations.get(4);
        if(null != navigation5) {
            mNavigationTv5.setTag(navigation5);
            mNavigationTv5.setText(navigation5.getNavigationName());
            Glide.with(this).load(navigation5.getNavigationMobileIcon()).override(RxImageTool.dp2px(48), RxImageTool.dp2px(48)).into(new TextViewDrawableTopTarget(mNavigationTv5));
        }
    }

    @Override
    public void getNavigationFailed(String err) {}

    /******************************************** 广告 *******************************************/

    /**
     * 获取广告
     */
    @Override
    public void getAdsSucceed(List<BaseMvpActivity.Ad> ads) {
        // Stored first so the item click listener below resolves a page position against the same
        // list the banner is given.
        this.ads = ads;
        // Pages are built by AdImageBannerHolder from the item_banner layout, turn automatically
        // every 10000 ms and loop, with the page indicators aligned to the right.
        mBanner.setPages(new CBViewHolderCreator() {
            @Override
            public AdImageBannerHolder createHolder(View itemView) {
                return new AdImageBannerHolder(itemView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_banner;
            }
        }, ads)
                .setPageIndicator(new int[]{R.mipmap.ic_page_indicator_focused,R.mipmap.ic_page_indicator})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
                .setPointViewVisible(true)
                .startTurning(10000)
                .setCanLoop(true)
                .setOnItemClickListener(position -> {
                    // The ad's URL type picks the target: 1 opens course detail and 6 opens
                    // BusinessTogetherActivity, both passing getAdJumpId under ARG_PG_ID; 7 opens
                    // the live-course web page; any other type does nothing.
                    BaseMvpActivity.Ad ad = this.ads.get(position);
                    switch (ad.getAdUrlType()) {
                        //课程
                        case 1:
                            Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
                            intent.putExtra("ARG_PG_ID", ad.getAdJumpId());
                            startActivity(intent);
                            break;
                        case 6:
                            Intent intent1 = new Intent(getActivity(), BusinessTogetherActivity.class);
                            intent1.putExtra("ARG_PG_ID", ad.getAdJumpId());
                            startActivity(intent1);
                            break;
                        //直播课
                        case 7:
                            // The live page address is fixed here and does not use the ad's jump
                            // id.
                            String url = "https://www.courses.example/appH5/live";
                            WebViewVideoActivity.startActivity(getActivity(),
                                    "直播课", url, null);
                            break;

                    }
                });
    }

    /**
     * 获取广告失败
     */
    @Override
    public void getAdsFailed(String err) {

    }

    /**
     * The top-course lists are not displayed on this screen; this callback and the similar ones
     * below return without touching any view.
     */
    @Override
    public void getBestCourseTopSucceed(List<CourseDigest> digests) {}

    @Override
    public void getBestCourseTopFailed(String err) {}

    @Override
    public void getBoutiqueCourseTopSucceed(List<CourseDigest> digests) {

    }

    @Override
    public void getBoutiqueCourseTopFailed(String err) {

    }

    @Override
    public void getFreeCourseTopSucceed(List<CourseDigest> digests) {

    }

    @Override
    public void getFreeCourseTopFailed(String err) {

    }

    @Override
    public void getCharacterCourseTopSucceed(List<CourseDigest> digests) {

    }

    @Override
    public void getCharacterCourseTopFailed(String err) {

    }

    /**
     * 获取首页数据
     */
    @Override
    public void getHomeSucceed(List<PointFragmentResult> results) {
        /**  第一组 标题 **/
        mZha.setText(results.get(0).getClassify().getNavigationName());
        // Each group's style is stored before its items are filled, because
        // initProductsToItemSquareThumb reads navigationStyle instead of taking it as a parameter;
        // the position in results decides which title and layouts a group uses.
        navigationStyle = results.get(0).getClassify().getNavigationStyle();

        // Group one fills course positions 0 to 3, so its course list needs at least four entries,
        // and results itself needs four groups.
        initProductsToItemSquareThumb(results.get(0).getCourse(), mCharacterView1,0);
        initProductsToItemSquareThumb(results.get(0).getCourse(), mCharacterView2,1);
        initProductsToItemSquareThumb(results.get(0).getCourse(), mCharacterView3,2);
        initProductsToItemSquareThumb(results.get(0).getCourse(), mCharacterView4,3);

        /**  第二组 标题 **/
        mZhj.setText(results.get(1).getClassify().getNavigationName());
        navigationStyle = results.get(1).getClassify().getNavigationStyle();

        // Groups two and three fill only positions 0 to 2 of their course lists.
        initProductsToItemSquareThumb(results.get(1).getCourse(), mPointView1,0);
        initProductsToItemSquareThumb(results.get(1).getCourse(), mPointView2,1);
        initProductsToItemSquareThumb(results.get(1).getCourse(), mPointView3,2);

        /**  第三组 标题 **/
        mZhy.setText(results.get(2).getClassify().getNavigationName());
        navigationStyle = results.get(2).getClassify().getNavigationStyle();

        initProductsToItemSquareThumb(results.get(2).getCourse(), mBoutiqueView1,0);
        initProductsToItemSquareThumb(results.get(2).getCourse(), mBoutiqueView2,1);
        initProductsToItemSquareThumb(results.get(2).getCourse(), mBoutiqueView3,2);

        /**  第四组 标题 **/
        mJpkc.setText(results.get(3).getClassify().getNavigationName());
        navigationStyle = results.get(3).getClassify().getNavigationStyle();

        // Group four, like group one, fills four layouts from positions 0 to 3; once this method
        // ends, navigationStyle holds group four's style.
        initProductsToItemSquareThumb(results.get(3).getCourse(), mConjugalRelationView1,0);
        initProductsToItemSquareThumb(results.get(3).getCourse(), mConjugalRelationView2,1);
        initProductsToItemSquareThumb(results.get(3).getCourse(), mConjugalRelationView3,2);
        initProductsToItemSquareThumb(results.get(3).getCourse(), mConjugalRelationView4,3);
    }

    @Override
    public void getHomeFailed(String err) {

    }

    @Override
    public void getDownloadSucceed(Downloads downloads) {

    }

    @Override
    public void getDownloadFailed(String err) {

    }

    /**  把课程数据填入条目布局 **/
    private void initProductsToItemSquareThumb(List<PointFragmentCourse> pointFragmentCourseList, View contentView, int i) {
        // Position i must exist in the list; a null entry returns early, so this call neither tags
        // nor fills the layout.
        PointFragmentCourse pointFragmentCourses = pointFragmentCourseList.get(i);

        if (null == pointFragmentCourses) return;
        // The course id becomes the layout's tag, which courseClickListener parses to open the
        // detail screen.
        contentView.setTag(pointFragmentCourses.getPgId());
        /**  控制件 **/
        ImageView courseThumbIv = contentView.findViewById(R.id.course_thumb_iv);
        TextView courseTitleTv = contentView.findViewById(R.id.course_title_tv);
        TextView courseContentTv = contentView.findViewById(R.id.course_content_tv);
        TextView courseClickCountTv = contentView.findViewById(R.id.course_click_count_tv);
        TextView courseVipTv = contentView.findViewById(R.id.tv_vip);
        TextView teacherTv = contentView.findViewById(R.id.tv_js);
        // Style 3 loads the big thumbnail and styles 1, 2 and 4 load the square one, all with 4dp
        // rounded corners; any other style loads no image and leaves the thumbnail as it was.
        switch (navigationStyle) {
            case 1:
                Glide.with(getContext()).load(pointFragmentCourses.getPgThumbSquare()).apply(RequestOptions.bitmapTransform(new RoundedCorners(RxImageTool.dp2px(4)))).into(courseThumbIv);//图标
                break;
            case 2:
                Glide.with(getContext()).load(pointFragmentCourses.getPgThumbSquare()).apply(RequestOptions.bitmapTransform(new RoundedCorners(RxImageTool.dp2px(4)))).into(courseThumbIv);//图标
                break;
            case 3:
                Glide.with(getContext()).load(pointFragmentCourses.getPgThumbBig()).apply(RequestOptions.bitmapTransform(new RoundedCorners(RxImageTool.dp2px(4)))).into(courseThumbIv);//图标
                break;
            case 4:
                Glide.with(getContext()).load(pointFragmentCourses.getPgThumbSquare()).apply(RequestOptions.bitmapTransform(new RoundedCorners(RxImageTool.dp2px(4)))).into(courseThumbIv);//图标
                break;
        }//图标
        courseContentTv.setText(pointFragmentCourses.getPgSummary());//标题下文
        long pgClickCount = pointFragmentCourses.getPgClickCount();
        // Counts above 10000 are shown in units of 10000 with two decimals, e.g. 25000 gives
        // "2.50万人已学习"; a count of exactly 10000 still shows the raw number.
        if( pgClickCount > 10000){
            courseClickCountTv.setText(String.format("%.2f",pgClickCount/(double)(10000)) + "万人已学习");
        }else{
            courseClickCountTv.setText(String.valueOf(pgClickCount)+"人已学习");
        }
        int pgIsPay = pointFragmentCourses.getPgIsPay();
        // Pay type 1 labels the course 免费 and 2 labels it VIP免费; any other value leaves the
        // label's previous text.
        switch (pgIsPay){
            case 1:
                courseVipTv.setText("免费");
                break;
            case 2:
                courseVipTv.setText("VIP免费");
                break;
        }
        courseTitleTv.setText(pointFragmentCourses.getPgTitle());//标题
        teacherTv.setText("讲师："+ pointFragmentCourses.getTeacherName());

    }


}
