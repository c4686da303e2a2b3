/*
 * Title bar variant that switches between search, normal and alternate layouts by setting the
 * visibility and icons of views inherited from NotesTitleBar. Search mode always takes effect at
 * once. Normal and alternate modes either take effect at once or hand off to the inherited hide or
 * show transition. Fades of the search area and of the image buttons use alpha animations built by
 * createAlphaAnimation, with listeners that receive this bar.
 */
package com.mitara.notes.widget;

import com.mitara.notes.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.mitara.notes.utils.NotesUtil;

public class ShowGlobalSearchTitleBar extends NotesTitleBar {

    public ShowGlobalSearchTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void setDoneEnabled(boolean enabled) {
        // A disabled done button is drawn at half opacity and ignores clicks; enabling it restores
        // full opacity.
        if (!enabled) {
            this.doneButton.setAlpha(0.5f);
            this.doneButton.setClickable(false);
            return;
        }
        this.doneButton.setAlpha(1.0f);
        this.doneButton.setClickable(true);
    }

    @Override
    public final void showSearchMode(boolean animate) {
        // The animate flag is ignored here; search mode switches at once and ends by calling
        // updateImageButtons and onSearchModeShown.
        this.textButton.setVisibility(View.GONE);
        this.leftImageButton.setVisibility(View.GONE);
        this.rightImageButton.setVisibility(View.GONE);
        this.searchInputView.setVisibility(View.VISIBLE);
        this.searchCancelView.setVisibility(View.VISIBLE);
        this.doneButton.setVisibility(View.GONE);
        this.searchLayout.setVisibility(View.VISIBLE);
        this.leftExtraView.setVisibility(View.GONE);
        this.rightExtraView.setVisibility(View.GONE);
        updateImageButtons();
        onSearchModeShown();
    }

    @Override
    public final void showNormalMode(boolean animate) {
        this.textButton.setBackgroundResource(R.drawable.title_text_button_bg);
        this.textButton.setText(R.string.title_text);
        this.textButton.setVisibility(View.VISIBLE);
        this.searchLayout.setVisibility(View.GONE);
        this.doneButton.setVisibility(View.GONE);
        this.searchInputView.setVisibility(View.GONE);
        this.searchCancelView.setVisibility(View.GONE);
        this.pendingAction = null;
        if (animate) {
            // If a transition is already running, this returns after the text and search views are
            // reset and leaves the image buttons as they were.
            if (this.animating) {
                return;
            }
            if (animate) {
                // The hide transition runs for getTransitionDuration and is given an
                // AnimEndListener for this bar.
                startHideTransition(new AnimEndListener(this), getTransitionDuration());
            } else if (!NotesUtil.isRecycleBinFolder()) {
                this.rightImageButton.setImageResource(R.drawable.title_right_icon);
                this.leftImageButton.setImageResource(R.drawable.title_left_icon);
            }
        } else {
            // Without animation, both image buttons are shown with the normal icons and the extra
            // views are hidden.
            this.leftImageButton.setVisibility(View.VISIBLE);
            this.rightImageButton.setVisibility(View.VISIBLE);
            updateImageButtons();
            this.rightExtraView.setVisibility(View.GONE);
            this.leftExtraView.setVisibility(View.GONE);
            this.leftImageButton.setImageResource(R.drawable.title_left_icon);
            this.rightImageButton.setImageResource(R.drawable.title_right_icon);
        }
    }

    @Override
    public final void showAltMode(boolean animate) {
        this.textButton.setBackgroundResource(R.drawable.title_text_button_bg);
        this.textButton.setText(R.string.title_text);
        this.textButton.setVisibility(View.VISIBLE);
        this.searchLayout.setVisibility(View.GONE);
        this.doneButton.setVisibility(View.GONE);
        this.searchInputView.setVisibility(View.GONE);
        this.searchCancelView.setVisibility(View.GONE);
        this.pendingAction = null;
        // The animated path sets the alternate icons before starting the show transition and
        // leaves the extra views as they are.
        if (animate) {
            this.leftImageButton.setVisibility(View.VISIBLE);
            this.rightImageButton.setVisibility(View.VISIBLE);
            updateImageButtons();
            this.leftImageButton.setImageResource(R.drawable.title_left_icon_alt);
            this.rightImageButton.setImageResource(R.drawable.title_right_icon_alt);
            startShowTransition(getTransitionDuration());
            return;
        }
        // Without animation, the extra views are hidden and the alternate icons take effect at
        // once.
        this.rightExtraView.setVisibility(View.GONE);
        this.leftExtraView.setVisibility(View.GONE);
        this.leftImageButton.setImageResource(R.drawable.title_left_icon_alt);
        this.rightImageButton.setImageResource(R.drawable.title_right_icon_alt);
        this.leftImageButton.setVisibility(View.VISIBLE);
        this.rightImageButton.setVisibility(View.VISIBLE);
        updateImageButtons();
    }

    @Override
    public final void fadeOutSearchLayout() {
        AlphaAnimation fadeOut = (AlphaAnimation) createAlphaAnimation(1.0f, 0.0f);
        // The search area fades from full opacity to none over 150 ms.
        fadeOut.setDuration(150L);
        fadeOut.setAnimationListener(new AnimStartListener(this));
        this.searchLayout.startAnimation(fadeOut);
    }

    @Override
    public final void fadeOutImageButtons() {
        AlphaAnimation rightFadeOut = (AlphaAnimation) createAlphaAnimation(1.0f, 0.0f);
        AlphaAnimation leftFadeOut = (AlphaAnimation) createAlphaAnimation(1.0f, 0.0f);
        // Only the right button's fade has a listener, and both fades use whatever duration
        // createAlphaAnimation gives them.
        rightFadeOut.setAnimationListener(new AnimStartListener2(this));
        this.rightImageButton.startAnimation(rightFadeOut);
        this.leftImageButton.startAnimation(leftFadeOut);
    }
}
