/*
 * Gives a fragment a horizontal slide when a transaction's custom animation id is one of the four
 * slide constants. The screen width is read once in onCreate, so onCreateAnimator can move the
 * view by exactly one screen width when the fragment manager shows or hides the fragment.
 */
package com.mitara.notes.selectphoto;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.fragment.app.Fragment;

import com.mitara.notes.base.R;

/**
 * Slides only for the R.id slide constants that SelectImageActivity passes to setCustomAnimations; any other id
 * gets the default animator.
 */
public class AnimatorFragment extends Fragment {
    private DisplayMetrics displayMetrics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be filled before onCreateAnimator runs, because every slide distance is taken from
        // its widthPixels.
        displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        // The view moves from 'from' to 'to', and whichever one stays zero is its resting place;
        // on a 1080-pixel-wide screen, slide_in_from_right moves X from 1080 to 0 and
        // slide_out_to_left moves it from 0 to -1080.
        int from = 0x0, to = 0x0;

        if (nextAnim == R.id.slide_in_from_left) {
            from = -displayMetrics.widthPixels;
        } else if (nextAnim == R.id.slide_in_from_right) {
            from = displayMetrics.widthPixels;
        } else if (nextAnim == R.id.slide_out_to_left) {
            to = -displayMetrics.widthPixels;
        } else if (nextAnim == R.id.slide_out_to_right) {
            to = displayMetrics.widthPixels;
        }
        // Both stay zero for id 0 or any unknown id, which hands the choice to the default
        // animator.
        if (from != 0x0 || to != 0x0) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(getView(), View.TRANSLATION_X, from, to);
            animator.setDuration(getResources().getInteger(R.integer.transit_duration));
            animator.setInterpolator(new DecelerateInterpolator());
            return animator;
        } else {
            return super.onCreateAnimator(transit, enter, nextAnim);
        }
    }
}
