/*
 * Glide hands the loaded drawable to this target, which sets it as the top compound drawable sized
 * to its intrinsic bounds.
 */
package com.belretra.xfdd.manager;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Glide target that puts the loaded image above the text of a TextView.
 */
public class TextViewDrawableTopTarget extends CustomViewTarget<TextView, Drawable> {

    public TextViewDrawableTopTarget(TextView view) {
        super(view);
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        view.setCompoundDrawablesWithIntrinsicBounds(null, resource, null, null);
    }

    /**
     * A failed load leaves the current top drawable as it is.
     */
    @Override
    public void onLoadFailed(Drawable errorDrawable) {
    }

    @Override
    protected void onResourceCleared(Drawable placeholder) {
        // Glide may recycle the old resource on clear, so the view must stop showing it; the
        // placeholder, possibly null, replaces it.
        view.setCompoundDrawablesWithIntrinsicBounds(null, placeholder, null, null);
    }
}
