/*
 * Plays a delete animation in which a note view shrinks, flies toward the title bar's delete
 * button, collapses and fades out, while the button is swapped for a frame-animated copy.
 * startAnimation captures the view's position, builds the sequence and attaches an EndListener.
 * That listener later posts a PostRunnable, which calls resetView so the same view can be shown
 * again.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.mitara.notes.base.R;
import com.mitara.notes.widget.NotesButton;

public class NoteShrinkDeleteAnimator {

    View view;
    View titleBar;
    NotesButton deleteButton;
    NotesButton animButton;

    /**
     * Views are found from the root view. The buttons are looked up only when the title bar
     * exists, so any of these fields may be null, and startAnimation checks them.
     */
    public NoteShrinkDeleteAnimator(View noteContainer) {
        this.view = noteContainer;
        View decorView = noteContainer.getRootView();
        titleBar = decorView.findViewById(R.id.note_title_bar);
        deleteButton = titleBar != null ? titleBar.findViewById(R.id.delete_note_button) : null;
        animButton = titleBar != null ? titleBar.findViewById(R.id.delete_anim_button) : null;
    }

    private static Animator createFadeOut(View view) {
        return ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f).setDuration(40);
    }

    /**
     * The drawable set here must be an AnimationDrawable, because it is cast to one and started to
     * play the button's frames.
     */
    private void startButtonAnimation(NotesButton deleteImage) {
        if (deleteImage != null) {
            deleteImage.setImageResource(R.drawable.del_btn_anim);
            ((AnimationDrawable) deleteImage.getImageView().getDrawable()).start();
        }
    }

    /**
     * Offsets are taken between screen-space centres. With the button centred at (980, 60) and a
     * 400 px tall view centred at (540, 900), dx is 440, dy is -840 and lift is -100. The sequence
     * lasts 150 + 350 + 100 + 40 = 640 ms. The fly step moves horizontally by dx but only lifts by
     * lift; the collapse step then carries the view vertically to dy.
     */
    private static Animator createDeleteAnimation(View view, View target) {
        int[] targetPos = new int[2];
        target.getLocationOnScreen(targetPos);
        float targetX = targetPos[0] + target.getWidth() * 0.5f;
        float targetY = targetPos[1] + target.getHeight() * 0.5f;

        int[] viewPos = new int[2];
        view.getLocationOnScreen(viewPos);
        float viewX = viewPos[0] + view.getWidth() * 0.5f;
        float viewY = viewPos[1] + view.getHeight() * 0.5f;

        float dx = targetX - viewX;
        float dy = targetY - viewY;
        float lift = -view.getHeight() * 0.25f;

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(
                createPressScale(view),
                createFlyToTarget(view, dx, lift),
                createCollapseAnimation(view, dy),
                createFadeOut(view));

        return animatorSet;
    }

    private static Animator createPressScale(View view) {
        AnimatorSet pressScale = new AnimatorSet();
        pressScale.setInterpolator(new AccelerateInterpolator(1.0F));
        pressScale.playTogether(ObjectAnimator.ofFloat(view, View.SCALE_X, 0.9F).setDuration(150L), ObjectAnimator.ofFloat(view, View.SCALE_Y, 0.9F).setDuration(150L));
        return pressScale;
    }

    private static Animator createCollapseAnimation(View view, float y) {
        ObjectAnimator scaleAnim = ObjectAnimator.ofFloat(view, View.SCALE_Y, 0f).setDuration(100);
        ObjectAnimator transAnim = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, y).setDuration(100);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(scaleAnim, transAnim);
        return set;
    }

    private static Animator createFlyToTarget(View view, float x, float y) {
        Animator scaleAnim = ObjectAnimator.ofFloat(view, View.SCALE_X, 0.1f).setDuration(350);
        Animator scaleYAnim = ObjectAnimator.ofFloat(view, View.SCALE_Y, 0.1f).setDuration(350);
        Animator transXAnim = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, x).setDuration(350);
        Animator transYAnim = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, y).setDuration(350);
        scaleAnim.setInterpolator(new LinearInterpolator());
        scaleYAnim.setInterpolator(new LinearInterpolator());
        transXAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        transYAnim.setInterpolator(new AccelerateInterpolator(1.5f));
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleAnim, scaleYAnim, transXAnim, transYAnim);
        return animatorSet;
    }

    /**
     * setX and setY adjust the translation, so after scale and alpha are restored the view returns
     * to where it was before the animation.
     */
    final void resetView(View view, float initialX, float initialY) {
        view.setScaleX(1.0f);
        view.setScaleY(1.0f);
        view.setAlpha(1.0f);
        view.setX(initialX);
        view.setY(initialY);
    }

    public void startAnimation(Animator.AnimatorListener listener) {
        // If any required view is missing, the caller's listener still gets onAnimationEnd, with a
        // null animator, so code waiting for the end still runs without the animation.
        if (view == null || titleBar == null || deleteButton == null) {
            if (listener != null) {
                listener.onAnimationEnd(null);
            }
            return;
        }
        float initialX = view.getX();
        float initialY = view.getY();

        EndListener endListener = new EndListener(this, initialX, initialY);
        Animator deleteAnimator = createDeleteAnimation(view, deleteButton);
        // EndListener is registered before the caller's listener, so it is notified first.
        deleteAnimator.addListener(endListener);

        if (listener != null) {
            deleteAnimator.addListener(listener);
        }
        deleteAnimator.start();

        // The buttons swap while the note animation plays, not after it ends.
        deleteButton.setVisibility(View.INVISIBLE);
        if (animButton != null) {
            animButton.setVisibility(View.VISIBLE);
        }
        startButtonAnimation(animButton);
    }
}
