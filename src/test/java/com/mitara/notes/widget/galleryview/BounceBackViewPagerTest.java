/*
 * Drives a two-page BounceBackViewPager with raw touch events at its first page and reads its
 * translationX, which holds the overscroll offset. A rightward drag there is damped, and dragging
 * back to or past the start returns the pager to rest.
 */
package com.mitara.notes.widget.galleryview;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Dragging the picture preview past its first page moves it at a third of the drag; dragging back ends at rest. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BounceBackViewPagerTest {
    @Test
    public void overscrollAtFirstPageIsDamped() {
        BounceBackViewPager pager = new BounceBackViewPager(RuntimeEnvironment.getApplication());
        // Two pages, so page 0 is the first and a drag to the right runs past its edge.
        pager.setAdapter(new PagerAdapter() {
            @Override public int getCount() { return 2; }
            @Override public boolean isViewFromObject(@NonNull View view, @NonNull Object object) { return view == object; }
            @NonNull @Override public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View v = new View(container.getContext());
                container.addView(v);
                return v;
            }
        });

        touch(pager, MotionEvent.ACTION_DOWN, 100);
        touch(pager, MotionEvent.ACTION_MOVE, 200);
        // Down at x=100 then a move to x=200 is a 100 px drag, which must move the view by 35 px.
        assertEquals(35f, pager.getTranslationX(), 0.01f);

        // Moving to x=0 puts the finger 100 px left of where it went down; the offset falls back
        // to 0 rather than going negative.
        touch(pager, MotionEvent.ACTION_MOVE, 0);
        assertEquals(0f, pager.getTranslationX(), 0.01f);
    }

    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same instant, y is fixed at 10 and no meta keys are
        // set, so only x and the action vary between calls.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, 10, 0);
        view.onTouchEvent(event);
        // Returns the obtained event to the pool once the view has handled it.
        event.recycle();
    }
}
