/*
 * Stand-in for ConvenientBanner (not served by a registry), written for this app: pages made by a
 * holder creator in a ViewPager, a dot indicator (images: normal, focused), turning on a timer,
 * looping past the last page, and page clicks by data position.
 */
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;

import java.util.ArrayList;
import java.util.List;

public class ConvenientBanner<T> extends RelativeLayout {

    public enum PageIndicatorAlign {
        ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /** Pages offered when looping: the data repeats, so the pager can always turn on. */
    private static final int LOOP_PAGES = 300;

    private final ViewPager mViewPager;
    private final LinearLayout mIndicator;
    private List<T> mData = new ArrayList<>();
    private CBViewHolderCreator mCreator;
    private int[] mIndicatorRes;
    private boolean mCanLoop;
    private long mTurningTime;
    private OnItemClickListener mOnItemClickListener;

    private final Runnable mTurning = new Runnable() {
        @Override
        public void run() {
            if (mData.size() > 1) {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                postDelayed(this, mTurningTime);
            }
        }
    };

    /**
     * attrs goes only to RelativeLayout here, so looping stays off until setCanLoop(true); the
     * library's ConvenientBanner reads a canLoop attribute from the layout, which defaults to
     * true.
     */
    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new LinearLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        addView(mIndicator, params);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
            }
        });
    }

    public ConvenientBanner<T> setPages(CBViewHolderCreator creator, List<T> data) {
        mCreator = creator;
        mData = data == null ? new ArrayList<>() : data;
        mViewPager.setAdapter(new BannerAdapter());
        buildIndicator();
        return this;
    }

    public ConvenientBanner<T> setPageIndicator(int[] indicatorRes) {
        mIndicatorRes = indicatorRes;
        buildIndicator();
        return this;
    }

    public ConvenientBanner<T> setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams params = (LayoutParams) mIndicator.getLayoutParams();
        params.removeRule(ALIGN_PARENT_LEFT);
        params.removeRule(ALIGN_PARENT_RIGHT);
        params.removeRule(CENTER_HORIZONTAL);
        params.addRule(align == PageIndicatorAlign.ALIGN_PARENT_LEFT ? ALIGN_PARENT_LEFT
                : align == PageIndicatorAlign.ALIGN_PARENT_RIGHT ? ALIGN_PARENT_RIGHT : CENTER_HORIZONTAL);
        mIndicator.setLayoutParams(params);
        return this;
    }

    public ConvenientBanner<T> setPointViewVisible(boolean visible) {
        mIndicator.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    /**
     * Turning goes on during touches in this stub; the library's ConvenientBanner stops turning
     * when a touch goes down and restarts it when the touch ends.
     */
    public ConvenientBanner<T> startTurning(long turningTime) {
        mTurningTime = turningTime;
        removeCallbacks(mTurning);
        postDelayed(mTurning, turningTime);
        return this;
    }

    /**
     * Looping starts in the middle of the repeated pages, on the first data page.
     */
    public ConvenientBanner<T> setCanLoop(boolean canLoop) {
        mCanLoop = canLoop;
        mViewPager.getAdapter().notifyDataSetChanged();
        mViewPager.setCurrentItem(canLoop && !mData.isEmpty() ? LOOP_PAGES / 2 / mData.size() * mData.size() : 0, false);
        return this;
    }

    public ConvenientBanner<T> setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        return this;
    }

    /** The data position of the page shown. */
    public int getCurrentItem() {
        return mData.isEmpty() ? -1 : mViewPager.getCurrentItem() % mData.size();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mTurning);
        super.onDetachedFromWindow();
    }

    private void buildIndicator() {
        mIndicator.removeAllViews();
        if (mIndicatorRes == null) {
            return;
        }
        for (int i = 0; i < mData.size(); i++) {
            mIndicator.addView(new ImageView(getContext()));
        }
        updateIndicator();
    }

    private void updateIndicator() {
        int current = getCurrentItem();
        for (int i = 0; mIndicatorRes != null && i < mIndicator.getChildCount(); i++) {
            ((ImageView) mIndicator.getChildAt(i)).setImageResource(mIndicatorRes[i == current ? 1 : 0]);
        }
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mCanLoop && mData.size() > 1 ? LOOP_PAGES : mData.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            int dataPosition = position % mData.size();
            View view = LayoutInflater.from(getContext()).inflate(mCreator.getLayoutId(), container, false);
            Holder<T> holder = mCreator.createHolder(view);
            holder.updateUI(mData.get(dataPosition));
            view.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(dataPosition);
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
