package com.privelia.banner;

import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * The items of a BannerView: each page's picture and title are bound here, and a tap reports the item.
 */
public abstract class BannerAdapter<T> {
    final List<T> list;

    public BannerAdapter(List<T> list) {
        this.list = list;
    }

    public abstract void bindTitle(TextView titleView, T item);

    public abstract void bindImage(ImageView imageView, T item);

    public abstract void onItemClicked(int position, T item);
}
