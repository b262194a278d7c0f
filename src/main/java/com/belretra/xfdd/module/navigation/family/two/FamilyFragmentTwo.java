/*
 * Hosts the family section's top bar and category tabs. The bar's search, avatar, history and
 * message views each open their own screen, and the avatar image comes from the user stored in
 * SecretPreferences. After wiring these, the fragment shows a progress dialog and asks
 * FamilyPresenterTwo for the family home data. The success callback turns the returned categories
 * into pager tabs, and both callbacks close the dialog.
 */
package com.belretra.xfdd.module.navigation.family.two;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.belretra.xfdd.R;
import com.belretra.xfdd.base.BaseFragment;
import com.belretra.xfdd.data.model.UserInfo;
import com.belretra.xfdd.data.source.local.prefs.SecretPreferences;
import com.belretra.xfdd.module.account.PersonalDetailsActivity;
import com.belretra.xfdd.module.course.SearchActivity;
import com.belretra.xfdd.module.history.CourseHistoryActivity;
import com.belretra.xfdd.module.message.MessageActivity;
import com.belretra.xfdd.module.navigation.point.bean.PointFragmentResult;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.util.List;

public class FamilyFragmentTwo extends BaseFragment<FamilyViewTwo,FamilyPresenterTwo> implements FamilyViewTwo {

    private TextView mToolbarSearchView;
    private ImageView mPhotoIv;
    private ImageView mHistoryIv;
    private ImageView mMessageIv;
    private SmartTabLayout mViewPagerTab;
    private ViewPager mViewpager;
    private int UIsVip;

    @Override
    public FamilyPresenterTwo createPresenter() {
        return new FamilyPresenterTwo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_family_two, container, false);


        mMessageIv = view.findViewById(R.id.message_iv);
        mToolbarSearchView = view.findViewById(R.id.toolbar_search_view);
        mPhotoIv = view.findViewById(R.id.photo_iv);
        mHistoryIv = view.findViewById(R.id.history_iv);
        mViewPagerTab = view.findViewById(R.id.viewpagertab);
        mViewpager = view.findViewById(R.id.viewpager);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mToolbarSearchView.setOnClickListener(view -> startActivity(new Intent(getContext(), SearchActivity.class)));
        mPhotoIv.setOnClickListener(view -> startActivity(new Intent(getContext(), PersonalDetailsActivity.class)));
        mHistoryIv.setOnClickListener(view -> startActivity(new Intent(getContext(), CourseHistoryActivity.class)));
        mMessageIv.setOnClickListener(view -> startActivity(new Intent(getContext(), MessageActivity.class)));
        //获取头像
        headPortraitView();
        //开始请求数据
        showProgressDialog();
        presenter.getFamilyHome(2);
    }

    /**
     * Returns early when no user is stored or the user's id is 0, leaving the avatar as the layout
     * defines it. An empty avatar URL shows the default photo directly. Otherwise Glide loads the
     * URL cropped to a circle and uses the default photo while loading, for a null URL and on
     * error.
     */
    private void headPortraitView() {
        UserInfo userInfo = SecretPreferences.getUser();
        if (userInfo == null || userInfo.getUId() == 0) {
            return;
        }
        String UAvatar = userInfo.getUAvatar();
        UIsVip = userInfo.getUIsVip();
        if (TextUtils.isEmpty(UAvatar)) {
            mPhotoIv.setImageResource(R.mipmap.default_photo);
        } else {
            Glide.with(this).load(UAvatar).apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .placeholder(R.mipmap.default_photo)
                    .fallback(R.mipmap.default_photo)
                    .error(R.mipmap.default_photo)
                    .into(mPhotoIv);
        }
    }

    @Override
    public void getFamilyHomeSucceed(List<PointFragmentResult> classifyCourseDigestList) {
        dismissProgressDialog();
        // Tab order is fixed: first a tab titled 全部 that shows FamilyFragmentcomplete with an
        // empty bundle, then one FamilyFragmentList for each returned category in response order.
        // With an empty list, only the first tab exists.
        FragmentPagerItems.Creator creator = FragmentPagerItems.with(getContext());
        creator.add("全部", FamilyFragmentcomplete.class, new Bundle());
        for (int i = 0; i < classifyCourseDigestList.size(); i++) {
            // Each tab gets its category's navigation type and id under the keys that
            // FamilyFragmentList.onCreate reads.
            Bundle bundle = new Bundle();
            bundle.putInt(FamilyFragmentList.ARG_PC_TYPE, classifyCourseDigestList.get(i).getClassify().getNavigationType());
            bundle.putInt(FamilyFragmentList.ARG_PC_ID, classifyCourseDigestList.get(i).getClassify().getNavigationId());
            creator.add(classifyCourseDigestList.get(i).getClassify().getNavigationName(), FamilyFragmentList.class, bundle);
        }
        // The child fragment manager keeps the tab fragments nested inside this fragment's
        // lifecycle.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getChildFragmentManager(), creator.create());
        mViewpager.setAdapter(adapter);
        // The tab strip is bound after the pager has its adapter, so the strip takes its titles
        // from the adapter's items.
        mViewPagerTab.setViewPager(mViewpager);
    }

    @Override
    public void getFamilyHomeFailed(String msg) {
        // On failure only the dialog closes; the pager gets no adapter and no tabs appear.
        dismissProgressDialog();
    }
}
