/*
 * Shows one full-bleed image view per pager page, each filled through ImageCache from the address
 * list. Pages never run out when there are at least two pictures, because the position is folded
 * back onto the array by its remainder.
 */
package com.bradavia.android.weixin.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bradavia.android.weixin.cache.image.ImageCache;

/**
 * The pictures of a goods item as pager pages. With more than one picture the pages go round
 * without end: page i shows picture i % count.
 */
public class GoodsPicAdapter extends PagerAdapter
{
    private final Activity activity;

    private final String[] pics;

    public GoodsPicAdapter(Activity activity, String[] pics)
    {
        this.activity = activity;
        this.pics = pics;
    }

    @Override
    public int getCount()
    {
        // One picture gives exactly one page, so it does not wrap. An empty array gives zero
        // pages, so no page is built and the remainder in instantiateItem is never taken by zero.
        return pics.length > 1 ? Integer.MAX_VALUE : pics.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        // The key object of each page is the view itself, as instantiateItem returns it.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageCache.display(imageView, pics[position % pics.length]);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        // The object is the ImageView that instantiateItem returned for this position.
        container.removeView((View) object);
    }
}
