/*
 * Binds a course's videos to list rows, marking the row now playing and showing lock or free
 * badges. refreshPlayStatus reads the current play parameters from PlayParameter, finds the
 * matching row and redraws both the old and the new playing row, while setUserIsVip changes how
 * locks show on the next bind.
 */
package com.belretra.xfdd.module.course;

import android.graphics.Color;

import com.aliyun.vodplayerview.constants.PlayParameter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belretra.xfdd.R;
import com.belretra.xfdd.data.model.CourseDetail;

import java.util.List;

public class VideoListAdapter extends BaseQuickAdapter<CourseDetail.VideoBean, BaseViewHolder> {
    /**
     * Data index of the playing video; stays -1 until refreshPlayStatus finds a match.
     */
    private int playIndex = -1;
    private boolean isVip;//是否是会员

    public VideoListAdapter() {
        super(R.layout.fragment_item);
    }

    public VideoListAdapter(List<CourseDetail.VideoBean> data) {
        super(R.layout.fragment_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseDetail.VideoBean item) {
        // 设置正在播放的视频样式
        int drawableId;
        String color;
        if (playIndex == helper.getLayoutPosition()) {
            drawableId = R.mipmap.video_playing;
            color = "#FFF5A623";
        } else {
            drawableId = R.mipmap.video_normal;
            color = "#FF333333";
        }
        boolean isFree = item.getPvIsPay() == 1;//免费
        // A lock shows only for videos that are not free and only for non-VIP users; e.g.
        // getPvIsPay 0 for a non-VIP shows the lock and hides the free label.
        boolean hasLock = !isFree;
        if (isVip)hasLock = false; //会员显示
        // 样式数据
        helper.setImageResource(R.id.video_iv, drawableId)
                .setText(R.id.title_tv, item.getPvTitle())
                .setTextColor(R.id.title_tv, Color.parseColor(color))
                .setVisible(R.id.lock_iv, hasLock)
                .setVisible(R.id.free_tv, isFree);
    }

    // 刷新播放状态
    public void refreshPlayStatus() {
        int pvID = PlayParameter.PLAY_PARAM_PVID;
        String vid = PlayParameter.PLAY_PARAM_VID;
        if (mData == null || mData.isEmpty()) return;
        for (int i = 0; i < mData.size(); ++i) {
            CourseDetail.VideoBean item = mData.get(i);
            // A row matches only when both its pv id and its video id equal the play parameters;
            // the old and new rows are redrawn, shifted by the header count to adapter positions.
            if (item.getPvId() == pvID && vid.equals(item.getVideoId())) {
                int preIndex = playIndex;
                playIndex = i;
                notifyItemChanged(preIndex + getHeaderLayoutCount());
                notifyItemChanged(playIndex + getHeaderLayoutCount());
            }
        }
    }

    public void setUserIsVip(boolean isVip) {
        this.isVip = isVip;
    }
}
