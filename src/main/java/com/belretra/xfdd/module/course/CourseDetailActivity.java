/*
 * Course detail screen: onCreate shows a dialog and asks the presenter for the course, the
 * presenter calls back with success or failure, and success fills the header and places a
 * VideoListFragment built from the video list. Tapping a video stores its ids in PlayParameter's
 * static fields, which outlive this screen, and ondelete clears them.
 */
package com.belretra.xfdd.module.course;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.vodplayerview.constants.PlayParameter;
import com.bumptech.glide.Glide;
import com.belretra.xfdd.R;
import com.belretra.xfdd.base.BaseMvpActivity;
import com.belretra.xfdd.data.model.CourseDetail;
import com.vondear.rxtool.view.RxToast;

/**
 * 课程详情: loads the course of "ARG_PG_ID" and lists its videos in a VideoListFragment. A tapped
 * video becomes the one to play (the player itself is not part of this app).
 */
public class CourseDetailActivity extends BaseMvpActivity<CourseDetailView, CourseDetailPresenter>
        implements CourseDetailView, VideoListFragment.OnVideoClickListener {

    private ImageView mThumbIv;
    private TextView mTitleTv;
    private TextView mSummaryTv;

    @Override
    public CourseDetailPresenter createPresenter() {
        return new CourseDetailPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_detail);
        mThumbIv = findViewById(R.id.course_thumb_iv);
        mTitleTv = findViewById(R.id.course_title_tv);
        mSummaryTv = findViewById(R.id.course_content_tv);
        // Shown before the request; both callbacks dismiss it, and onDestroy covers a result that
        // never arrives.
        showProgressDialog();
        // A missing extra gives -1, which is still sent as the pgId.
        presenter.getCourseDetail(getIntent().getIntExtra("ARG_PG_ID", -1));
    }

    @Override
    public void getCourseDetailSucceed(CourseDetail courseDetail) {
        dismissProgressDialog();
        setTitle(courseDetail.getPgTitle());
        mTitleTv.setText(courseDetail.getPgTitle());
        mSummaryTv.setText(courseDetail.getPgSummary());
        Glide.with(this).load(courseDetail.getPgThumbBig()).into(mThumbIv);
        VideoListFragment fragment = new VideoListFragment();
        Bundle args = new Bundle();
        // Stored as Parcelable entries, so the list survives the fragment being saved and
        // restored.
        args.putParcelableArrayList(VideoListFragment.ARG_COURSE_VIDEO_LIST, courseDetail.getVideos());
        fragment.setArguments(args);
        // replace rather than add, so a second success swaps the list instead of stacking another
        // fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.video_list_container, fragment).commit();
    }

    @Override
    public void getCourseDetailFailed(String message) {
        dismissProgressDialog();
        RxToast.normal(message);
    }

    @Override
    public void onVideoClicked(CourseDetail.VideoBean videoBean) {
        // Static, process-wide state: the choice stays set after this screen closes until ondelete
        // resets it.
        PlayParameter.PLAY_PARAM_PVID = videoBean.getPvId();
        PlayParameter.PLAY_PARAM_VID = videoBean.getVideoId();
        VideoListFragment fragment = (VideoListFragment) getSupportFragmentManager().findFragmentById(R.id.video_list_container);
        fragment.refreshPlayStatus();
    }

    /**
     * Forgets the video chosen to play, so the next user starts with none.
     */
    public static void ondelete() {
        PlayParameter.PLAY_PARAM_PVID = -1;
        PlayParameter.PLAY_PARAM_VID = "";
    }
}
