/*
 * Shows an image list as ViewPager pages, each a zoomable PhotoView whose bitmap Glide loads from
 * the item's URL. setData replaces the list and refreshes the pager, and the PhotoView returned
 * for a page also serves as that page's key object.
 */
package com.mitara.notes.selectphoto;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

import unnamed.ImageItem;
import unnamed.ImageList;

public class ImageShowViewPagerAdapter extends PagerAdapter {
    private ArrayList<ImageItem> items = new ArrayList<>();
    /**
     * Caches views by position so that a page built again reuses its PhotoView; no code here
     * removes entries.
     */
    private SparseArray<PhotoView> views = new SparseArray<>();
    public void setData(ImageList list) {
        items.clear();
        items.addAll(list.getItems());
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Only detaches the view from the container; the cached view stays for reuse.
        container.removeView(views.get(position));
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        PhotoView item = views.get(position);
        if (item == null) {
            item = new PhotoView(container.getContext());
            views.put(position, item);
        }
        container.addView(item, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Runs for every instantiate, so a reused view loads its image again.
        Glide.with(item).asBitmap().load(items.get(position).getUrl()).into(item);
        return item;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // This works because instantiateItem returns the PhotoView itself as the key.
        return object == view;
    }
}
