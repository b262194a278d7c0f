/*
 * Shows a course's video list taken from the arguments bundle and forwards row clicks to the
 * hosting context, which must implement OnVideoClickListener. onCreate reads the list,
 * onCreateView builds the adapter over it, and onResume reapplies the play status and the stored
 * user's VIP flag before redrawing. refreshPlayStatus lets the host update the playing row later;
 * it does nothing until the adapter exists.
 */
package com.belretra.xfdd.module.course;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belretra.xfdd.R;
import com.belretra.xfdd.data.model.CourseDetail;
import com.belretra.xfdd.data.model.UserInfo;
import com.belretra.xfdd.data.source.local.prefs.SecretPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment representing a list of Items.
 * <p/>
 * Activities containing this fragment MUST implement the
 * {@link OnVideoClickListener} interface.
 */
public class VideoListFragment extends Fragment {

    /**
     * Bundle key for the parcelable ArrayList of VideoBean this fragment displays.
     */
    public static final String ARG_COURSE_VIDEO_LIST = "course_video_list";

    private OnVideoClickListener mListener;
    private List<CourseDetail.VideoBean> mVideoBeanList = new ArrayList<>();
    private VideoListAdapter mAdapter;
    private RecyclerView mRecyclerView;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public VideoListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // Replaces the default empty list, so the adapter shows exactly what the caller passed
            // under ARG_COURSE_VIDEO_LIST.
            mVideoBeanList = getArguments().getParcelableArrayList(ARG_COURSE_VIDEO_LIST);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_item_list, container, false);

        // Set the adapter
        if (view instanceof RecyclerView) {
            // Setup runs only when the inflated root is itself a RecyclerView; otherwise mAdapter
            // stays null and the refresh calls later skip it.
            Context context = view.getContext();
            mRecyclerView = (RecyclerView) view;
            mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            mAdapter = new VideoListAdapter(mVideoBeanList);
            mAdapter.setOnItemClickListener((adapter, view1, position) -> {
                // Clicks are forwarded only while a listener is attached; onDetach clears it.
                CourseDetail.VideoBean videoBean = (CourseDetail.VideoBean) adapter.getItem(position);
                if (videoBean != null && mListener != null) {
                    mListener.onVideoClicked(videoBean);
                }
            });
            mRecyclerView.setAdapter(mAdapter);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // 进页面更新播放状态
        refreshPlayStatus();
        // 进页面更新vip信息
        final UserInfo userInfo = SecretPreferences.getUser();
        // The VIP flag is reread from stored user info on every resume, so a change made elsewhere
        // shows here; notifyDataSetChanged rebinds every row to apply the lock rule.
        if (null != mAdapter && null != userInfo) {
            mAdapter.setUserIsVip(userInfo.getUIsVip() == 1);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnVideoClickListener) {
            mListener = (OnVideoClickListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnVideoClickListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mRecyclerView.setAdapter(null);
    }

    public void refreshPlayStatus() {
        if (mAdapter != null) mAdapter.refreshPlayStatus();
    }

    public interface OnVideoClickListener {
        void onVideoClicked(CourseDetail.VideoBean videoBean);
    }
}
