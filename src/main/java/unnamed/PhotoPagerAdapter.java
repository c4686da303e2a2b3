/*
 * Backs a ViewPager with one zoomable PhotoView page per image of the current album, loading each
 * page's bitmap through Glide whenever the page is instantiated. Page views are cached by position
 * and reused, and setAlbum replaces the image list and forces every page to be rebuilt.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

public class PhotoPagerAdapter extends PagerAdapter {

    private ArrayList<ImageFile> items = new ArrayList<>();
    /**
     * Page views keyed by position; destroyItem only detaches a view from the container, so it
     * stays here for reuse when that position is instantiated again.
     */
    private SparseArray<PhotoView> views = new SparseArray<>();

    public void setAlbum(Album album) {
        this.items.clear();
        this.items.addAll(album.getImages());
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged drop and re-create every page.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = views.get(position);
        if (photoView == null) {
            photoView = new PhotoView(container.getContext());
            views.put(position, photoView);
        }
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Glide.with(photoView).asBitmap().load(items.get(position).getUri()).into(photoView);
        return photoView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return object == view;
    }
}
