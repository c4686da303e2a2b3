/*
 * Customizes list drag-and-drop. When a drag starts, onCreateFloatView copies the pressed row into
 * a bitmap and shows it as the floating view, either plain or inside a shadowed frame.
 * onDragFloatView moves that view; once it has moved more than a quarter of the list width
 * sideways, it hands off to startDragItemData and cancels the list drag. onTouch hides the
 * keyboard on each press and passes every event to a force-touch detector, which can also start
 * the data drag. onDestroyFloatView releases the bitmap that onCreateFloatView built, so the two
 * are called as a pair.
 */
package com.mitara.notes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mitara.notes.base.R;
import com.mitara.notes.dslv.DragSortController;
import com.mitara.notes.dslv.DragSortListView;
import com.mitara.notes.factory.FeatureFactory;
import com.mitara.notes.utils.NotesUtil;

import unnamed.ForceTouchHelper;

public class NoteListDragSortController extends DragSortController {

    /**
     * Kept so that float view creation and the drag callbacks can read the list's geometry, header
     * count and drag flags.
     */
    private DragSortListView listView = null;
    private int backgroundColor = Color.BLACK;
    /**
     * When true, the float view gets 10 pixels of padding at top and bottom and sits in a shadow
     * frame; when false, it is a plain image with backgroundColor.
     */
    private boolean paddedFloatView = false;
    /**
     * Created on the first touch by initForceTouch and reused for every later event.
     */
    private ForceTouchHelper forceTouchDetector;

    public interface OnCreateFloatViewListener {
        void onFloatViewPrepare(View view);
    }

    private OnCreateFloatViewListener createFloatViewListener;

    /**
     * Reused across drags; created once, on the first drag.
     */
    private ImageView floatView;
    /**
     * Built in onCreateFloatView and recycled in onDestroyFloatView.
     */
    private Bitmap floatBitmap;

    public NoteListDragSortController(DragSortListView listView, int dragHandleId, int dragInitMode, int removeMode) {
        super(listView, dragHandleId, dragInitMode, removeMode);
        this.listView = listView;
    }

    // Lazily creates the force touch detector; a force touch starts dragging the item data
    private void initForceTouch() {
        // The null check keeps to one detector and one listener, however many touches arrive.
        if (forceTouchDetector == null) {
            Context context = listView.getContext();
            forceTouchDetector = FeatureFactory.getFactory(context).getForceTouchDetector(context);
            forceTouchDetector.setOnForceTouchListener(new ForceTouchHelper.OnForceTouchListener() {
                @Override
                public void onForceTouch() {
                    startDragItemData(true);
                }
            });
        }
    }

    @Override
    public int getPaddingBottom() {
        // Read by onCreateFloatView to size the bitmap, so a padded view is 20 pixels taller than
        // the row.
        return paddedFloatView ? 10 : 0;
    }

    @Override
    public int getPaddingTop() {
        return paddedFloatView ? 10 : 0;
    }


    @Override
    public View onCreateFloatView(int position) {
        // The child index below turns an adapter position into a visible child slot; for example
        // position 5, one header, drag offset 0 and first visible position 3 give child 3.
        DragSortListView listView = this.listView;
        // Get the list item and set the pressed state for drag effect
        View itemView = listView.getChildAt(position + listView.getHeaderViewsCount() + listView.getDragTopOffset() - listView.getFirstVisiblePosition());
        // The row is not a visible child, so no float view can be made.
        if (itemView == null) {
            return null;
        }

        // The clip icon is hidden before the snapshot, so it does not appear in the floating
        // image.
        ImageView clipIcon = itemView.findViewById(R.id.imageview_clip);
        if (clipIcon != null) {
            clipIcon.setVisibility(View.INVISIBLE);
        }
        itemView.setPressed(true);

        // Lets the owner change the row just before it is captured.
        if (createFloatViewListener != null) {
            createFloatViewListener.onFloatViewPrepare(itemView);
        }

        // The drawing cache is turned on only for the capture and turned off again once it has
        // been copied into floatBitmap.
        itemView.setDrawingCacheEnabled(true);
        // The float view's size is taken from the item view's drawing cache
        Bitmap cache = itemView.getDrawingCache();
        if (null == cache) {
            return null;
        }
        // For a 1080x200 cache, padded, the bitmap is 1080x220 with the row drawn at y=10;
        // unpadded, it is 1080x200 with the row at y=0.
        int padding = getPaddingTop();
        int bottomPadding = getPaddingBottom();
        int width = cache.getWidth();
        int height = padding + bottomPadding + cache.getHeight();
        floatBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Clearing to fully transparent keeps the padding bands see-through above and below the
        // copied row.
        floatBitmap.eraseColor(0);
        Canvas canvas = new Canvas(floatBitmap);
        canvas.drawBitmap(cache, new Rect(0, 0, cache.getWidth(), cache.getHeight()),
                new Rect(0, padding, cache.getWidth(), cache.getHeight() + padding), null);
        itemView.setDrawingCacheEnabled(false);

        if (floatView == null) {
            floatView = new ImageView(listView.getContext());
        }
        floatView.setPadding(0, 0, 0, 0);
        floatView.setImageBitmap(floatBitmap);
        if (paddedFloatView) {
            floatView.setBackgroundColor(Color.TRANSPARENT);
            floatView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // On a reused floatView, the frame from the previous drag may still hold it, and
            // addView would throw if the view still had a parent.
            ViewGroup parent = (ViewGroup) floatView.getParent();
            if (parent != null) {
                parent.removeView(floatView);
            }
            // A new frame is made on each drag, sized to the bitmap and drawn with the shadow
            // background.
            FrameLayout pad = new FrameLayout(listView.getContext());
            FrameLayout.LayoutParams padLp = new FrameLayout.LayoutParams(width, height);
            pad.setLayoutParams(padLp);
            pad.addView(floatView);
            pad.setBackgroundResource(R.drawable.dslv_item_shadow);
            return pad;
        } else {
            floatView.setBackgroundColor(backgroundColor);
            floatView.setLayoutParams(new ViewGroup.LayoutParams(itemView.getWidth(), itemView.getHeight()));
            return floatView;
        }

    }

    @Override
    public void onDestroyFloatView(View floatView, int position) {
        // The image is cleared so the view stops referencing the bitmap before it is recycled.
        if (this.floatView != null) {
            this.floatView.setImageDrawable(null);
        }
        floatBitmap.recycle();
        floatBitmap = null;
    }

    @Override
    public void onDragFloatView(View floatView, Point floatPoint, Point touchPoint) {
        super.onDragFloatView(floatView, floatPoint, touchPoint);
        int normalPointX = floatPoint.x;
        int paddingLeft = listView.getPaddingLeft();
        int flagLeft = 2;
        int flagRight = 1;
        int flags = listView.getDragFlags();
        // Flag bit 1 allows dragging right and bit 2 dragging left; a disallowed direction pins x
        // to the list's left padding, so that side never triggers.
        if (((flags & flagRight) == 0) && normalPointX > paddingLeft) {
            normalPointX = paddingLeft;
        } else if (((flags & flagLeft) == 0) && normalPointX < paddingLeft) {
            normalPointX = paddingLeft;
        }
        // The threshold is a quarter of the width. With a 1080-pixel list, zero padding and right
        // drags allowed, x=300 passes 270 and triggers.
        normalPointX = normalPointX < 0 ? -normalPointX : normalPointX;
        if (normalPointX > listView.getWidth() / 4) {
            // Posted, so the data drag and cancelDrag run after this callback returns rather than
            // inside the list's drag handling.
            listView.post(new Runnable() {
                @Override
                public void run() {
                    startDragItemData();
                    // When the item is moved out of the listView, clear the dragging state and recover the item
                    listView.cancelDrag();
                }
            });
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent ev) {
        // Masking strips the pointer index bits, so only a first-finger press focuses the list and
        // hides the keyboard.
        if ((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
            listView.requestFocus();
            NotesUtil.hideKeyBoardForceDelay(listView);
        }
        // Every event reaches the force-touch detector before the base controller handles it.
        initForceTouch();
        forceTouchDetector.handleTouchEvent(view, ev);
        return super.onTouch(view, ev);
    }

    @Override
    public void setBackgroundColor(int color) {
        // The color is stored rather than passed to the superclass, and onCreateFloatView reads it
        // only for the unpadded float view.
        backgroundColor = color;
    }

    public void setOnCreateFloatViewListener(OnCreateFloatViewListener listener) {
        createFloatViewListener = listener;
    }

}
