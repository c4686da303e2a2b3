/*
 * Asks the user to confirm moving a note to the recycle bin, and plays an animation that shrinks
 * the note's editing area and flies it toward the trash button. The constructor connects the
 * confirm and cancel buttons to listeners that receive this dialog. animateToRecycleBin builds one
 * AnimatorSet over the keyboard layout and passes the layout's starting position to a
 * RecycleBinAnimatorListener. finishAnimation, cancelAnimation and isAnimating act only once that
 * set exists, so they do nothing before the first animation.
 */
package com.mitara.notes.detail;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.mitara.notes.DetailFragment;
import com.mitara.notes.DimenRes;
import com.mitara.notes.IdRes;
import com.mitara.notes.NotesActivity;
import com.mitara.notes.StringRes;
import com.mitara.notes.widget.KeyboardRelativeLayout;
import com.mitara.notes.widget.NotesTitleBar;

import mitara.app.MenuDialog;

public class MoveToRecycleBinDialog extends MenuDialog {
    /**
     * The activity, fragment, layout and title bar are visible to this package. The animation
     * reads screen width, dimensions and view sizes from them.
     */
    NotesActivity activity;

    DetailFragment fragment;

    KeyboardRelativeLayout keyboardLayout;

    NotesTitleBar titleBar;

    // 垃圾框动画
    private AnimatorSet animatorSet;

    public MoveToRecycleBinDialog(NotesActivity activity, DetailFragment fragment,
            KeyboardRelativeLayout keyboardLayout, NotesTitleBar titleBar) {
        super(activity);
        this.activity = activity;
        this.fragment = fragment;
        this.keyboardLayout = keyboardLayout;
        this.titleBar = titleBar;
        setTitle(StringRes.move_to_recycle_bin_title);
        setPositiveButton(StringRes.move_to_recycle_bin, new ConfirmDeleteListener(this));
        setNegativeButton(StringRes.folder_cancel_text, new CancelDeleteListener(this));
    }

    // 垃圾框动画，将编辑区缩小并移入回收站
    public final void animateToRecycleBin() {
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        // The X target is half the screen width, less the left button's width and half the trash
        // button's width; both halves use integer division. For example, a 1080 px screen, a 120
        // px left button and a 96 px trash button give 540 - 120 - 48 = 372.
        float xMoveTo = screenWidth / 2 - titleBar.getLeftButton().getWidth()
                - 0.0f - (titleBar.getTrashButton().getWidth() / 2);
        float yMoveTo = fragment.getResources().getDimension(DimenRes.dotted_line_margin_top);
        // The start position is read before any animator runs, so the listener is given where the
        // layout began.
        float OriginalX = keyboardLayout.getX();
        float OriginalY = keyboardLayout.getY();
        // All animators start together and are sequenced by start delays. From 0 to 150 ms the
        // layout shrinks to 90%. From 150 to 500 ms it shrinks to 10% while moving to the target.
        // From 500 to 600 ms it flattens and slides up. From 580 to 620 ms it fades out.
        ObjectAnimator scaleXAnim_1 = ObjectAnimator.ofFloat(keyboardLayout, View.SCALE_X, 0.9f)
                .setDuration(150);
        ObjectAnimator scaleYAnim_1 = ObjectAnimator.ofFloat(keyboardLayout, View.SCALE_Y, 0.9f)
                .setDuration(150);
        scaleXAnim_1.setInterpolator(new AccelerateInterpolator(1f));
        scaleYAnim_1.setInterpolator(new AccelerateInterpolator(1f));

        ObjectAnimator scaleXAnim_2 = ObjectAnimator.ofFloat(keyboardLayout, View.SCALE_X, 0.1f)
                .setDuration(350);
        ObjectAnimator scaleYAnim_2 = ObjectAnimator.ofFloat(keyboardLayout, View.SCALE_Y, 0.1f)
                .setDuration(350);
        ObjectAnimator MoveXAnim_2 = ObjectAnimator.ofFloat(keyboardLayout, View.X, xMoveTo).setDuration(
                350);
        ObjectAnimator MoveYAnim_2 = ObjectAnimator.ofFloat(keyboardLayout, View.Y, yMoveTo).setDuration(
                350);

        scaleXAnim_2.setStartDelay(150);
        scaleYAnim_2.setStartDelay(150);

        scaleXAnim_2.setInterpolator(new LinearInterpolator());
        scaleYAnim_2.setInterpolator(new LinearInterpolator());

        MoveXAnim_2.setStartDelay(150);
        MoveYAnim_2.setStartDelay(150);
        MoveXAnim_2.setInterpolator(new AccelerateDecelerateInterpolator());
        MoveYAnim_2.setInterpolator(new AccelerateInterpolator(1.5f));

        ObjectAnimator scaleYAnim_3 = ObjectAnimator.ofFloat(keyboardLayout, View.SCALE_Y, 0).setDuration(
                100);
        // The final Y is negative: half the layout height less half the title bar height. For
        // example, 1600 px and 150 px give -(800 - 75) = -725.
        ObjectAnimator MoveYAnim_3 = ObjectAnimator.ofFloat(keyboardLayout, View.Y,
                -(keyboardLayout.getHeight() * 0.5f - titleBar.getHeight() * 0.5f)).setDuration(
                100);
        scaleYAnim_3.setStartDelay(500);
        MoveYAnim_3.setStartDelay(500);

        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(keyboardLayout, View.ALPHA, 1, 0).setDuration(
                40);
        alphaAnim.setStartDelay(580);

        // 开始动画
        animatorSet = new AnimatorSet();
        animatorSet.play(scaleXAnim_1).with(scaleYAnim_1).with(scaleXAnim_2).with(scaleYAnim_2)
                .with(MoveXAnim_2).with(MoveYAnim_2).with(scaleYAnim_3).with(MoveYAnim_3)
                .with(alphaAnim);
        RecycleBinAnimatorListener listener = new RecycleBinAnimatorListener(this, OriginalX, OriginalY);
        animatorSet.addListener(listener);
        // The root layout under the content frame, and the trash button inside it, are raised to
        // the top of their parents' drawing order before the animation starts.
        ViewGroup contentView = ((ViewGroup) activity.findViewById(android.R.id.content));
        ViewGroup rootRelativeLayout = (ViewGroup) contentView.getChildAt(0);
        View trashView = rootRelativeLayout.findViewById(IdRes.trash_box_button);
        rootRelativeLayout.bringChildToFront(trashView);
        rootRelativeLayout.bringToFront();
        animatorSet.start();
        // The title bar buttons are disabled once the animation starts, and nothing in this class
        // enables them again.
        titleBar.disableButtons();
    }

    final public void finishAnimation() {
        if (isAnimating()) {
            // end() jumps every animator to its final value, and the listener is told the set
            // ended.
            animatorSet.end();
        }
    }

    final public void cancelAnimation() {
        if (isAnimating()) {
            // cancel() leaves the layout wherever it is mid-animation, and the listener is told of
            // the cancellation and the end.
            animatorSet.cancel();
        }
    }

    final public boolean isAnimating() {
        return (animatorSet != null) && animatorSet.isRunning();
    }
}
