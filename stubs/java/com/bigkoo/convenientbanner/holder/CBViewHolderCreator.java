/*
 * Stand-in for ConvenientBanner's CBViewHolderCreator (not served by a registry), written for this
 * app: the page layout and the holder made for each page view.
 */
package com.bigkoo.convenientbanner.holder;

import android.view.View;

public interface CBViewHolderCreator {
    Holder createHolder(View itemView);

    int getLayoutId();
}
