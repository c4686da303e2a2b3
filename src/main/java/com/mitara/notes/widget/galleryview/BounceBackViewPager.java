/*
 * Shifts the whole pager sideways by translation when the finger drags past the first or last
 * page, moving 0.35 pixels per pixel of finger travel, and animates that shift back to zero on
 * release or cancel. lastX and overscroll carry state between the events of one gesture; other
 * touches pass to ViewPager unchanged.
 */
package com.mitara.notes.widget.galleryview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * The picture preview's pager. Dragged past its first or last page, it follows the finger at a
 * third of the distance and springs back when released.
 */
public class BounceBackViewPager extends ViewPager {
    private static final float DAMPING = 0.35f;
    private static final long BOUNCE_BACK_MS = 200;

    private float lastX;
    /**
     * Current translation in pixels: positive past the first page, negative past the last, zero
     * otherwise.
     */
    private float overscroll;

    public BounceBackViewPager(Context context) {
        super(context);
    }

    public BounceBackViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        PagerAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE: {
                float dx = ev.getX() - lastX;
                lastX = ev.getX();
                // Example: on page 0, a 20 px rightward move gives 20 × 0.35 = 7, so the pager
                // shifts 7 px.
                boolean pastStart = getCurrentItem() == 0 && overscroll + dx * DAMPING > 0;
                boolean pastEnd = getCurrentItem() == count - 1 && overscroll + dx * DAMPING < 0;
                // Once overscrolled, moves stay consumed here until the shift returns to zero, so
                // the pager cannot page mid-bounce.
                if (count > 0 && (pastStart || pastEnd || overscroll != 0)) {
                    // Moving back towards the pages ends the overscroll at zero.
                    float next = overscroll + dx * DAMPING;
                    overscroll = (overscroll > 0 && next < 0) || (overscroll < 0 && next > 0) ? 0 : next;
                    setTranslationX(overscroll);
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (overscroll != 0) {
                    overscroll = 0;
                    animate().translationX(0).setDuration(BOUNCE_BACK_MS).start();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
