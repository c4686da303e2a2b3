/*
 * Plays a deletion effect over a container view: a translucent full-size overlay plus a grid of 4
 * rows by 3 icon drawables that pop, sink and fade. startDeleteAnimation adds every view to
 * parentView and places each icon with buildLayoutParams, whose margins come from screen fractions
 * through computeLeftMargin and computeTopMargin. It then starts one createDeleteAnimation set per
 * icon, with each row delayed 30 ms more than the one before. All added views share one list, with
 * the overlay at index 0, and only the final icon's set removes that list and hides the parent. A
 * separate 250 ms timer notifies the caller and fades the overlay.
 */
package unnamed;

import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mitara.notes.NotesApplication;
import com.mitara.notes.base.R;

import java.util.ArrayList;

public class NoteDeleteAnimator {
    private final int ROW_COUNT = 4;
    /**
     * Receives the overlay and the icons, runs the delayed callbacks through postDelayed and ends
     * up GONE; the top-margin math also reads its visible display frame.
     */
    private ViewGroup parentView;

    public NoteDeleteAnimator(ViewGroup parentView) {
        this.parentView = parentView;
    }

    /**
     * One drawable per column. The array length sets the column count for both loops in
     * startDeleteAnimation, so each row from buildLayoutParams must hold at least this many
     * params.
     */
    private int[] getBinIconIds() {
        return new int[]{R.drawable.recyclebin_delete_10, R.drawable.recyclebin_delete_20, R.drawable.recyclebin_delete_30};
    }

    /**
     * Builds one icon's timeline, 1000 ms from the set's start to the end of its longest child.
     * The scale-up from 1 to 2.8 starts at row*30 ms and lasts 250 ms. A second scale to 0.93
     * starts at 250 ms and compounds with it, and the downward move and the fade-out both run from
     * 250 ms to 1000 ms. For row 2 the pop runs from 60 ms to 310 ms. viewsToRemove is non-null
     * only for the set that must clean up.
     */
    private AnimationSet createDeleteAnimation(final int row, final View view, final ArrayList<View> viewsToRemove) {
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setFillEnabled(true);
        animationSet.setFillBefore(false);
        // Fill after holds the final moved, fully faded state once the set ends, so icons stay
        // hidden until they are removed.
        animationSet.setFillAfter(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(250L);
        alphaAnimation.setStartOffset(row * 30);
        // Scales around the icon's own centre.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 2.8f, 1.0f, 2.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setInterpolator(new AccelerateInterpolator());
        scaleAnimation.setDuration(250L);
        int startOffset = row * 30;
        scaleAnimation.setStartOffset(startOffset);
        animationSet.addAnimation(scaleAnimation);
        ScaleAnimation scaleAnimation2 = new ScaleAnimation(1.0f, 0.93f, 1.0f, 0.93f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation2.setInterpolator(new DecelerateInterpolator());
        scaleAnimation2.setDuration(250L);
        scaleAnimation2.setStartOffset(250L);
        animationSet.addAnimation(scaleAnimation2);
        // Y is read when the set is built, and the vertical translation deltas run from Y to Y +
        // 100 pixels.
        float y = view.getY();
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, y, y + 100.0f);
        translateAnimation.setInterpolator(new DecelerateInterpolator());
        translateAnimation.setDuration(750L);
        translateAnimation.setStartOffset(250L);
        animationSet.addAnimation(translateAnimation);
        AlphaAnimation alphaAnimation2 = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation2.setInterpolator(new DecelerateInterpolator());
        alphaAnimation2.setDuration(750L);
        alphaAnimation2.setStartOffset(250L);
        animationSet.addAnimation(alphaAnimation2);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
                // The icon was added INVISIBLE with view alpha 0, so it fades in on the same row
                // delay, multiplied by the set's own alpha.
                view.setVisibility(View.VISIBLE);
                ViewPropertyAnimator animate = view.animate();
                animate.alpha(1.0f);
                animate.setDuration(250L);
                animate.setStartDelay(row * 30);
                animate.setInterpolator(new DecelerateInterpolator());
                animate.start();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Sets built with a null or empty list end without any side effect.
                if (viewsToRemove == null || viewsToRemove.size() <= 0) {
                    return;
                }
                // Removal waits another 100 ms after this set ends and runs on the parent's
                // message queue.
                NoteDeleteAnimator.this.parentView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The list holds the overlay at index 0 plus all 12 icons, so all 13 added
                        // views are removed here.
                        int size = viewsToRemove.size();
                        for (int i = 0; i < size; i++) {
                            View child = viewsToRemove.get(i);
                            // This drops the hardware layer set when the icon was added.
                            child.setLayerType(View.LAYER_TYPE_NONE, null);
                            child.setDrawingCacheEnabled(true);
                            NoteDeleteAnimator.this.parentView.removeView(child);
                        }
                        // The parent stays GONE afterwards; a caller reusing it must make it
                        // visible again.
                        NoteDeleteAnimator.this.parentView.setVisibility(View.GONE);
                    }
                }, 100L);
            }
        });
        return animationSet;
    }

    /**
     * Top margin is (heightPixels - visible frame top - 50dp) * ratio, minus (222 - 50dp), minus
     * 60dp, truncated and clamped at 0. With density 2, heightPixels 2000, frame top 50 and ratio
     * 0.5, this gives 1850 * 0.5 - 122 - 120 = 683. A ratio of exactly 0 returns 0 without reading
     * the frame.
     */
    private int computeTopMargin(float ratio) {
        if (ratio == 0.0f) {
            return 0;
        }
        Rect rect = new Rect();
        this.parentView.getWindowVisibleDisplayFrame(rect);
        DisplayMetrics displayMetrics = NotesApplication.getAppContext().getResources().getDisplayMetrics();
        float density = displayMetrics.density;
        int barHeight = (int) (50.0f * density);
        int margin = (int) ((ratio * ((displayMetrics.heightPixels - rect.top) - barHeight)) - (222 - barHeight) - density * 60.0f);
        if (margin < 0) {
            return 0;
        }
        return margin;
    }

    /**
     * Left margin is ratio * display width minus 195 pixels, truncated and clamped at 0. On a
     * 1080-pixel-wide display, 0.67 gives 528, and 0.18 gives 0 because 194.4 - 195 truncates to
     * 0. Both margin helpers measure the whole display through the application context, not the
     * parent's size.
     */
    private int computeLeftMargin(float ratio) {
        if (ratio == 0.0f) {
            return 0;
        }
        int margin = (int) (ratio * NotesApplication.getAppContext().getResources().getDisplayMetrics().widthPixels - 195.0f);
        if (margin < 0) {
            return 0;
        }
        return margin;
    }

    /**
     * Returns three params for rows 0–3, in column order, and an empty list for any other row.
     * The params align to the parent's left and top, so margins are offsets from the top-left
     * corner.
     */
    private ArrayList<RelativeLayout.LayoutParams> buildLayoutParams(int row) {
        ArrayList<RelativeLayout.LayoutParams> rowParams = new ArrayList<>();
        // Each column has its own fixed width and height fractions, and these are not sorted by
        // position, so the icons scatter rather than line up.
        if (row == 0) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.leftMargin = computeLeftMargin(0.18f);
            layoutParams.topMargin = computeTopMargin(0.35f);
            rowParams.add(layoutParams);
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams2.leftMargin = computeLeftMargin(0.67f);
            layoutParams2.topMargin = computeTopMargin(0.28f);
            rowParams.add(layoutParams2);
            RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams3.leftMargin = computeLeftMargin(0.68f);
            layoutParams3.topMargin = computeTopMargin(0.82f);
            rowParams.add(layoutParams3);
        } else if (row == 1) {
            RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams4.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams4.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams4.leftMargin = computeLeftMargin(0.56f);
            layoutParams4.topMargin = computeTopMargin(0.58f);
            rowParams.add(layoutParams4);
            RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams5.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams5.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams5.leftMargin = computeLeftMargin(0.8f);
            layoutParams5.topMargin = computeTopMargin(0.55f);
            rowParams.add(layoutParams5);
            RelativeLayout.LayoutParams layoutParams6 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams6.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams6.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams6.leftMargin = computeLeftMargin(0.24f);
            layoutParams6.topMargin = computeTopMargin(0.78f);
            rowParams.add(layoutParams6);
        } else if (row == 2) {
            RelativeLayout.LayoutParams layoutParams7 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams7.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams7.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams7.leftMargin = computeLeftMargin(0.4f);
            layoutParams7.topMargin = computeTopMargin(0.36f);
            rowParams.add(layoutParams7);
            RelativeLayout.LayoutParams layoutParams8 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams8.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams8.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams8.leftMargin = computeLeftMargin(0.13f);
            layoutParams8.topMargin = computeTopMargin(0.66f);
            rowParams.add(layoutParams8);
            RelativeLayout.LayoutParams layoutParams9 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams9.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams9.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams9.leftMargin = computeLeftMargin(0.93f);
            layoutParams9.topMargin = computeTopMargin(0.28f);
            rowParams.add(layoutParams9);
        } else if (row == 3) {
            RelativeLayout.LayoutParams layoutParams10 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams10.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams10.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams10.leftMargin = computeLeftMargin(0.25f);
            layoutParams10.topMargin = computeTopMargin(0.9f);
            rowParams.add(layoutParams10);
            RelativeLayout.LayoutParams layoutParams11 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams11.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams11.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams11.leftMargin = computeLeftMargin(0.8f);
            layoutParams11.topMargin = computeTopMargin(0.95f);
            rowParams.add(layoutParams11);
            RelativeLayout.LayoutParams layoutParams12 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams12.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams12.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams12.leftMargin = computeLeftMargin(0.85f);
            layoutParams12.topMargin = computeTopMargin(0.4f);
            rowParams.add(layoutParams12);
        }
        return rowParams;
    }

    /**
     * After 250 ms, the listener's `onAnimationEnd` receives null. This happens long before the
     * icons finish, at roughly one second. The parent becomes GONE (8) once the added views are
     * removed.
     */
    public void startDeleteAnimation(final Animation.AnimationListener animationListener) {
        int[] binIconIds = getBinIconIds();
        ArrayList<View> views = new ArrayList<>();
        // Views are created from the application context rather than from the parent's context.
        final ImageView overlayView = new ImageView(NotesApplication.getAppContext());
        overlayView.setBackgroundColor(NotesApplication.getAppContext().getResources().getColor(R.color.delete_note_animation_temp_background_color));
        // A view alpha of 0.3 makes the overlay a light tint; the fade started by the timer is
        // applied on top of this view alpha.
        overlayView.setAlpha(0.3f);
        // The overlay covers the whole parent.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        this.parentView.addView(overlayView, layoutParams);
        // Index 0 is the overlay, so the icon at row r and column c sits at r * 3 + c + 1. For
        // example, row 1, column 2 is index 6, and the last icon, row 3, column 2, is index 12.
        views.add(0, overlayView);
        int length = binIconIds.length;
        // The row count of 4 is fixed here and in the start loop; buildLayoutParams supplies
        // params only for rows 0 to 3.
        for (int i = 0; i < 4; i++) {
            ArrayList<RelativeLayout.LayoutParams> buildLayoutParams = buildLayoutParams(i);
            for (int col = 0; col < length; col++) {
                ImageView iconView = new ImageView(NotesApplication.getAppContext());
                iconView.setBackgroundResource(binIconIds[col]);
                iconView.setAlpha(0.0f);
                this.parentView.addView(iconView, buildLayoutParams.get(col));
                // INVISIBLE until `onAnimationStart` shows the icon. A hardware layer renders it
                // while it animates.
                iconView.setVisibility(View.INVISIBLE);
                iconView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                iconView.setDrawingCacheEnabled(false);
                // Inserting at the computed index is the same as appending, because icons are
                // created in the same row-major order.
                views.add((i * length) + col + 1, iconView);
            }
        }
        if (views.size() > 0) {
            // Each icon gets its own set, and the icon's row decides its start offset.
            int row = 0;
            while (row < 4) {
                int col = 0;
                while (col < length) {
                    View view = views.get((row * length) + col + 1);
                    // Only the last icon's animation removes the added views once finished.
                    view.startAnimation((row == 3 && col == length + (-1)) ? createDeleteAnimation(row, view, views) : createDeleteAnimation(row, view, null));
                    col++;
                }
                row++;
            }
            this.parentView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Animation.AnimationListener listener = animationListener;
                    if (listener != null) {
                        listener.onAnimationEnd(null);
                    }
                    ImageView overlay = overlayView;
                    if (overlay != null) {
                        // Fades the overlay over 250 ms. With fill after, the overlay then stays
                        // at 0 until the icon cleanup removes it, about 1100 ms after the start.
                        AlphaAnimation alphaAnimation = new AlphaAnimation(0.3f, 0.0f);
                        alphaAnimation.setDuration(250L);
                        alphaAnimation.setFillEnabled(true);
                        alphaAnimation.setFillAfter(true);
                        overlay.startAnimation(alphaAnimation);
                    }
                }
            }, 250L);
        }
    }
}
