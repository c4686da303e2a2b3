/*
 * A full-screen pager, built in code, shows the activity's own copy of the picture list, with a
 * delete button over its bottom centre. That list is the only state. The adapter reads its size
 * and entries, and the delete button removes from it. After each change the adapter is notified
 * and the activity result is set again, so the result always matches the list however the activity
 * ends.
 */
package com.mitara.notes.widget.galleryview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

/**
 * Shows the pictures picked for a Weibo post ("nine_pic", opened at "select_id") one page each, and
 * lets the user remove the one shown. Leaving returns the pictures that remain, in their order, as
 * "nine_pic".
 */
public class ViewPagerActivity extends Activity {
    private ArrayList<String> pictures;
    private ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the saved list is used, so removals made before it are kept; the
        // intent's list is read only on first creation.
        ArrayList<String> given = savedInstanceState != null
                ? savedInstanceState.getStringArrayList("nine_pic")
                : getIntent().getStringArrayListExtra("nine_pic");
        // Copying keeps removals out of the list held by the intent or bundle, and a missing extra
        // gives an empty pager.
        pictures = given == null ? new ArrayList<>() : new ArrayList<>(given);

        FrameLayout root = new FrameLayout(this);
        pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        pager.setAdapter(new PicturesAdapter());
        // select_id is read from the intent even after recreation, and ViewPager clamps it to the
        // page range: with 3 pictures a value of 5 opens the last page.
        pager.setCurrentItem(getIntent().getIntExtra("select_id", 0), false);
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        ImageButton delete = new ImageButton(this);
        delete.setId(View.generateViewId());
        delete.setImageResource(android.R.drawable.ic_menu_delete);
        delete.setOnClickListener(v -> removeShownPicture());
        root.addView(delete, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
        // Setting the result at once means backing out without removing anything still returns the
        // list unchanged.
        setResultPictures();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList("nine_pic", new ArrayList<>(pictures));
    }

    /** Removing the last picture closes the viewer. */
    private void removeShownPicture() {
        // Stops a click that comes after the list emptied, when getCurrentItem is 0 and remove(0)
        // would throw.
        if (pictures.isEmpty()) {
            return;
        }
        // The current page index is used directly as the list index, since every page's position
        // is its list index.
        pictures.remove(pager.getCurrentItem());
        // This makes ViewPager ask getItemPosition for each live page, which drops the removed
        // page and moves the rest.
        pager.getAdapter().notifyDataSetChanged();
        setResultPictures();
        if (pictures.isEmpty()) {
            finish();
        }
    }

    private void setResultPictures() {
        Intent data = new Intent();
        data.putStringArrayListExtra("nine_pic", new ArrayList<>(pictures));
        setResult(RESULT_OK, data);
    }

    private class PicturesAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pictures.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView view = new PhotoView(container.getContext());
            // The tag keeps the page's picture string, so getItemPosition can find the page's
            // current index after removals.
            view.setTag(pictures.get(position));
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            Glide.with(view).load(Uri.parse(pictures.get(position))).into(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // A page's object is the PhotoView itself, as returned by instantiateItem.
            return view == object;
        }

        /** A removed picture's page is dropped; the others move to their new places. */
        @Override
        public int getItemPosition(Object object) {
            // The lookup goes by equality. With [a, b, c] and b removed, a's page stays at 0, c's
            // moves from 2 to 1, and b's page gets POSITION_NONE. Two equal entries both map to
            // the first one's index.
            int index = pictures.indexOf(((View) object).getTag());
            return index < 0 ? POSITION_NONE : index;
        }
    }
}
