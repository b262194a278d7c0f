/*
 * ConvenientBanner page holder: finds the image view once, then loads each bound ad's image URL
 * into it with Glide.
 */
package com.belretra.xfdd.module.common;

import android.view.View;
import android.widget.ImageView;

import com.belretra.xfdd.R;
import com.belretra.xfdd.base.BaseMvpActivity;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;

/**
 * A banner page (item_banner) showing an ad's image.
 */
public class AdImageBannerHolder extends Holder<BaseMvpActivity.Ad> {

    private ImageView mImageView;

    public AdImageBannerHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void initView(View itemView) {
        mImageView = itemView.findViewById(R.id.banner_iv);
    }

    @Override
    public void updateUI(BaseMvpActivity.Ad data) {
        // Glide.with(view) ties the load to the view's lifecycle, and into() cancels any earlier
        // load on the same view when a page is reused.
        Glide.with(mImageView).load(data.getAdImage()).into(mImageView);
    }
}
