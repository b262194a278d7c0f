/*
 * Binds each CourseDigest to one item_course row, setting the two text views and loading the
 * square thumbnail with Glide.
 */
package com.belretra.xfdd.module.course;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belretra.xfdd.R;
import com.belretra.xfdd.data.model.CourseDigest;

/**
 * Course rows: thumbnail, title and summary.
 */
public class CourseItemRecyclerViewAdapter extends BaseQuickAdapter<CourseDigest, BaseViewHolder> {

    public CourseItemRecyclerViewAdapter() {
        super(R.layout.item_course);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseDigest item) {
        helper.setText(R.id.course_title_tv, item.getPgTitle())
                .setText(R.id.course_content_tv, item.getPgSummary());
        ImageView thumb = helper.getView(R.id.course_thumb_iv);
        // Glide is tied to the ImageView, so when a row is recycled its earlier image request is
        // replaced by this one, and the load follows the view's lifecycle.
        Glide.with(thumb).load(item.getPgThumbSquare()).into(thumb);
    }
}
