/*
 * Builds a picture banner in code from a ViewPager and a title line. setAdapter wraps a
 * BannerAdapter in a PagerAdapter that makes one cropped ImageView per page and rebinds the title
 * when the page changes. A self-rescheduling runnable advances the page while the view is attached
 * to a window and is removed on detach.
 */
package com.privelia.banner;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Paging picture banner built in code: a ViewPager of ImageViews with a title line at the bottom. While attached
 * it moves to the next page every few seconds.
 */
public class BannerView extends FrameLayout {
    /**
     * Milliseconds between automatic page changes.
     */
    private static final int DELAY = 3000;
    private final ViewPager pager;
    private final TextView titleView;
    /**
     * Wraps to the first page after the last: with 3 pages, page 2 goes to (2 + 1) % 3 = 0.
     */
    private final Runnable play = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = pager.getAdapter();
            // With no adapter or fewer than two pages it does not move but still reschedules
            // itself.
            if (adapter != null && adapter.getCount() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % adapter.getCount());
            }
            // It reposts itself on every run, so it keeps running until removeCallbacks in
            // onDetachedFromWindow.
            postDelayed(this, DELAY);
        }
    };

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        // Padding is given in pixels, not dp.
        titleView.setPadding(20, 10, 20, 10);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public <T> void setAdapter(final BannerAdapter<T> adapter) {
        // Clears the previous adapter's title listener so it no longer writes into titleView.
        pager.clearOnPageChangeListeners();
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return adapter.list.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                adapter.bindImage(imageView, adapter.list.get(position));
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is captured when the page is created and stays valid while
                        // the list is unchanged.
                        adapter.onItemClicked(position, adapter.list.get(position));
                    }
                });
                // ViewPager expects instantiateItem to add the view itself; isViewFromObject then
                // matches it by identity.
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                adapter.bindTitle(titleView, adapter.list.get(position));
            }
        });
        // onPageSelected does not fire for the initial page, so its title is bound here; an empty
        // list leaves the title blank.
        titleView.setText("");
        if (!adapter.list.isEmpty()) {
            adapter.bindTitle(titleView, adapter.list.get(0));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first prevents a second loop from running in parallel if the view is attached
        // again.
        removeCallbacks(play);
        postDelayed(play, DELAY);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(play);
        super.onDetachedFromWindow();
    }
}
