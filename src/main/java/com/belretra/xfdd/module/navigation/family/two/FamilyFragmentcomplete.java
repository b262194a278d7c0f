/*
 * Fills the 全部 tab with fixed rows of course cards built from the family home data. The fragment
 * makes its own FamilyPresenterTwo request. On success it maps categories to four sections by
 * index: index 1 fills four character cards, index 2 three point cards, index 0 three boutique
 * cards and index 3 four conjugal relation cards, and each section takes its title text from the
 * category name. Each bound card stores its course's pgId as the view tag, and one shared click
 * listener reads that tag to open the course detail screen.
 */
package com.belretra.xfdd.module.navigation.family.two;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.belretra.xfdd.R;
import com.belretra.xfdd.base.BaseFragment;
import com.belretra.xfdd.module.course.CourseDetailActivity;
import com.belretra.xfdd.module.navigation.point.bean.PointFragmentCourse;
import com.belretra.xfdd.module.navigation.point.bean.PointFragmentResult;
import com.vondear.rxtool.RxDataTool;
import com.vondear.rxtool.RxImageTool;

import java.util.List;

public class FamilyFragmentcomplete extends BaseFragment<FamilyViewTwo,FamilyPresenterTwo> implements FamilyViewTwo {

    /**
     * Thumbnail style of the category currently being bound. It is a field rather than a
     * parameter, so it must be set before each section's cards are filled.
     */
    private int navigationStyle;

    /**
     * Card container views; each must contain the child ids that initProductsToItemSquareThumb
     * looks up.
     */
    private View mCharacterView1,mCharacterView2,mCharacterView3,mCharacterView4,mConjugalRelationView1,mConjugalRelationView2,mConjugalRelationView3,mConjugalRelationView4;
    private View mPointView1, mPointView2, mPointView3, mBoutiqueView1, mBoutiqueView2, mBoutiqueView3;

    @Override
    public FamilyPresenterTwo createPresenter() {
        return new FamilyPresenterTwo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_family_complete, container, false);

        mZha = view.findViewById(R.id.tv_zha);
        mZhj = view.findViewById(R.id.tv_zhj);
        mZhy = view.findViewById(R.id.tv_zhy);
        mJpkc = view.findViewById(R.id.tv_jpkc);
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
        // All fourteen cards share one listener, and only a card whose tag passes the number check
        // opens a course.
        mCharacterView1.setOnClickListener(courseClickListener);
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
        //请求数据
        presenter.getFamilyHome(2);
    }

    @Override
    public void getFamilyHomeSucceed(List<PointFragmentResult> classifyCourseDigestList) {
        mZha.setText(classifyCourseDigestList.get(1).getClassify().getNavigationName());
        // Set before the section's cards so their thumbnails follow this category's style; moving
        // it after the calls would draw them in the previous category's style.
        navigationStyle = classifyCourseDigestList.get(1).getClassify().getNavigationStyle();
        initProductsToItemSquareThumb(classifyCourseDigestList.get(1).getCourse(), mCharacterView1, 0);
        initProductsToItemSquareThumb(classifyCourseDigestList.get(1).getCourse(), mCharacterView2, 1);
        initProductsToItemSquareThumb(classifyCourseDigestList.get(1).getCourse(), mCharacterView3, 2);
        initProductsToItemSquareThumb(classifyCourseDigestList.get(1).getCourse(), mCharacterView4, 3);
        mZhj.setText(classifyCourseDigestList.get(2).getClassify().getNavigationName());
        navigationStyle = classifyCourseDigestList.get(2).getClassify().getNavigationStyle();
        initProductsToItemSquareThumb(classifyCourseDigestList.get(2).getCourse(), mPointView1, 0);
        initProductsToItemSquareThumb(classifyCourseDigestList.get(2).getCourse(), mPointView2, 1);
        initProductsToItemSquareThumb(classifyCourseDigestList.get(2).getCourse(), mPointView3, 2);
        mZhy.setText(classifyCourseDigestList.get(0).getClassify().getNavigationName());
        navigationStyle = classifyCourseDigestList.get(0).getClassify().getNavigationStyle();
        initProductsToItemSquareThumb(classifyCourseDigestList.get(0).getCourse(), mBoutiqueView1, 0);
        initProductsToItemSquareThumb(classifyCourseDigestList.get(0).getCourse(), mBoutiqueView2, 1);
        initProductsToItemSquareThumb(classifyCourseDigestList.get(0).getCourse(), mBoutiqueView3, 2);
        mJpkc.setText(classifyCourseDigestList.get(3).getClassify().getNavigationName());
        navigationStyle = classifyCourseDigestList.get(3).getClassify().getNavigationStyle();
        initProductsToItemSquareThumb(classifyCourseDigestList.get(3).getCourse(), mConjugalRelationView1, 0);
        initProductsToItemSquareThumb(classifyCourseDigestList.get(3).getCourse(), mConjugalRelationView2, 1);
        initProductsToItemSquareThumb(classifyCourseDigestList.get(3).getCourse(), mConjugalRelationView3, 2);
        initProductsToItemSquareThumb(classifyCourseDigestList.get(3).getCourse(), mConjugalRelationView4, 3);
    }

    /**
     * Failure leaves the cards and section titles exactly as the layout inflated them.
     */
    @Override
    public void getFamilyHomeFailed(String msg) {

    }

    /**
     * 添加Item课程
     */
    private void initProductsToItemSquareThumb(List<PointFragmentCourse> classifyRecommendCourseList,
                                               View parent, int position) {
        // The position must be inside the list. A null entry returns before tagging, so that card
        // keeps no course id.
        PointFragmentCourse classifyRecommendCourse = classifyRecommendCourseList.get(position);
        if (classifyRecommendCourse == null) {
            return;
        }
        // The click listener later parses this tag back into the course id.
        parent.setTag(classifyRecommendCourse.getPgId());
        ImageView courseThumb = parent.findViewById(R.id.course_thumb_iv);
        TextView courseTitle = parent.findViewById(R.id.course_title_tv);
        TextView courseContent = parent.findViewById(R.id.course_content_tv);
        TextView courseCount = parent.findViewById(R.id.course_click_count_tv);
        TextView tvMoney = parent.findViewById(R.id.tv_vip);
        TextView tvTeacher = parent.findViewById(R.id.tv_js);

        // Style 1 loads the large thumbnail and styles 2 to 4 load the square one, each with 4 dp
        // rounded corners. Any other value loads no image and keeps whatever the image view
        // already shows.
        switch (navigationStyle) {
            case 1:
                Glide.with(getContext()).load(classifyRecommendCourse.getPgThumbBig())
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(RxImageTool.dp2px(4f))))
                        .into(courseThumb);
                break;
            case 2:
                Glide.with(getContext()).load(classifyRecommendCourse.getPgThumbSquare())
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(RxImageTool.dp2px(4f))))
                        .into(courseThumb);
                break;
            case 3:
                Glide.with(getContext()).load(classifyRecommendCourse.getPgThumbSquare())
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(RxImageTool.dp2px(4f))))
                        .into(courseThumb);
                break;
            case 4:
                Glide.with(getContext()).load(classifyRecommendCourse.getPgThumbSquare())
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(RxImageTool.dp2px(4f))))
                        .into(courseThumb);
                break;
        }

        courseContent.setText(classifyRecommendCourse.getPgSummary());
        long courseClickCount = classifyRecommendCourse.getPgClickCount();
        String count = "";
        // Counts above 10000 are shown in units of ten thousand with two decimals, so 12345
        // becomes 1.2345 and prints as 1.23 with the 万 suffix. Exactly 10000 stays in plain form.
        // String.format uses the default locale, so the decimal separator follows the device
        // settings.
        if (courseClickCount > 10000) {
            double v = ((double) courseClickCount) / 10000;
            count = String.format("%.2f", v) + "万人已学习";
        } else {
            count = courseClickCount + "人已学习";
        }
        courseCount.setText(count);
        int pgIsPay = classifyRecommendCourse.getPgIsPay();
        // Only values 1 and 2 set a label; any other value leaves the price text as inflated.
        switch (pgIsPay) {
            case 1:
                tvMoney.setText("免费");
                break;
            case 2:
                tvMoney.setText("VIP免费");
                break;
        }
        courseTitle.setText(classifyRecommendCourse.getPgTitle());
        tvTeacher.setText("讲师：" + classifyRecommendCourse.getTeacherName());


    }

    /**
     * The tag is turned into text and checked as a number before parsing; at this step a null tag
     * becomes the text "null".
     */
    private View.OnClickListener courseClickListener = view -> {
        //打开课程详情
        Object tag = view.getTag();
        if (RxDataTool.isNumber(String.valueOf(tag))) {
            Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
            intent.putExtra("ARG_PG_ID", RxDataTool.stringToInt(String.valueOf(tag)));
            startActivity(intent);
        }
    };

    /**
     * Section title views, bound in onCreateView and set from category names on success.
     */
    private TextView mZha;
    private TextView mZhj;
    private TextView mZhy;
    private TextView mJpkc;
}
