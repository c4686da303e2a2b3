/*
 * Abstract action bar that chooses which buttons are shown for the current screen state and
 * animates changes between states. Callers report the screen through enterState, which records a
 * new State only when it differs and passes the old and new states to onStateChange. onStateChange
 * either applies visibility at once or starts one of three TitleBarAnimator subclasses, chosen by
 * the previous and next state. Each subclass runs through the same show/hide path in
 * setBtnVisibleInternal. Only one animator is held in mCurrentAnimator, and each new transition
 * cancels the previous one first. Subclasses provide the real button views through findBtnById.
 */
package com.mitara.notes.widget;

import com.mitara.notes.base.R;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.mitara.notes.anime.SimpleAnimationListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import unnamed.NotesLog;

/**
 * Subclasses must implement findBtnById and setBtnRedDotVisible; every helper here looks up views
 * only through findBtnById, and most return quietly when it gives null.
 */
public abstract class IActionBar extends RelativeLayout {

    private static final String TAG = "IActionBar";

    /**
     * Buttons whose visibility is set on the first state change out of INIT; UNKNOWN is not
     * listed, so it is never touched there.
     */
    protected List<ButtonID> ALL_BUTTONS = Arrays.asList(new ButtonID[]{
            ButtonID.BACK,
            ButtonID.REDO,
            ButtonID.UNDO,
            ButtonID.SETTINGS,
            ButtonID.NEW_NOTE,
            ButtonID.NOTE_LIST_SORT,
            ButtonID.DELETE_NOTE,
            ButtonID.INSERT_IMAGE,
            ButtonID.EDIT_DONE,
            ButtonID.SHARE,
            ButtonID.TEXT_BOOM,
            ButtonID.RESTORE_NOTE,
            ButtonID.FULL_DELETE_NOTE,
            ButtonID.CLEAR_FOLDER,
            ButtonID.TITLE,
            ButtonID.AI,
            ButtonID.RAG
    });

    /**
     * Transition in progress, or the last one started; replaced on each animated state change
     * after the old one is cancelled.
     */
    private TitleBarAnimator mCurrentAnimator;
    /**
     * Last state passed to enterState; every constructor starts it at INIT outside the recycle
     * folder.
     */
    private State mCurrentState;

    public IActionBar(Context context) {
        super(context);
        mCurrentState = new State(State.INIT, false);
    }

    public IActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCurrentState = new State(State.INIT, false);
    }

    public IActionBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mCurrentState = new State(State.INIT, false);
    }

    private void changeBetweenEditAndPreview(State prevState, State nowState) {

        // Cancelling first jumps a half-run transition to its final visibility, so the new
        // animator starts from a known set of visible buttons.
        if (mCurrentAnimator != null) {
            mCurrentAnimator.cancel();
            mCurrentAnimator = null;
        }

        mCurrentAnimator = new BetweenEditAndPreview(prevState, nowState);
        mCurrentAnimator.start();
    }

    /**
     * Runs the Detail2List animator; reached from either detail state going back to LIST.
     */
    private void detail2List(State prevState, State nowState) {
        if (mCurrentAnimator != null) {
            mCurrentAnimator.cancel();
            mCurrentAnimator = null;
        }
        mCurrentAnimator = new Detail2List(prevState, nowState);
        mCurrentAnimator.start();
    }

    /* update self, change button between states */
    private void updateSelf(State prevState, State updatedState) {
        // Switches buttons at once with no animation, for state pairs that need no transition
        // effect.
        List oldVisibleItem = getShowButtons(prevState);
        List newVisibleItem = getShowButtons(updatedState);

        // All old buttons are hidden before the new ones are shown, so a button in both lists ends
        // up visible.
        Iterator it = oldVisibleItem.iterator();
        while (it.hasNext()) {
            ButtonID oldButtonID = (ButtonID) it.next();
            setBtnVisibleInternal(oldButtonID, false, null);
        }
        
        it = newVisibleItem.iterator();
        while (it.hasNext()) {
            ButtonID newButtonID = (ButtonID) it.next();
            setBtnVisibleInternal(newButtonID, true, null);
        }

        return;
    }

    /**
     * Gives the fixed button list for a core state and recycle-folder flag, or null for INIT or
     * any other core value. Example: LIST outside the recycle folder gives SETTINGS, TITLE,
     * NEW_NOTE, RAG; in the recycle folder it gives SETTINGS, TITLE, CLEAR_FOLDER. The lists come
     * from Arrays.asList, so they are fixed-size.
     */
    private List<ButtonID> getShowButtons(State state) {
        List showItem = null;
        int core = state.mCore;
        boolean inRecycleFolder = state.mInRecycleFolder;

        // SEARCH_LIST shares the LIST buttons.
        if (core == State.LIST || core == State.SEARCH_LIST) {

            if (inRecycleFolder) {
                showItem = Arrays.asList(
                        new ButtonID[] {
                                ButtonID.SETTINGS,
                                ButtonID.TITLE,
                                ButtonID.CLEAR_FOLDER}
                        );
            } else {
                showItem = Arrays.asList(
                        new ButtonID[] {
                                ButtonID.SETTINGS,
                                ButtonID.TITLE,
                                ButtonID.NEW_NOTE,
                                ButtonID.RAG}
                        );
            }

        } else if (core == State.DETAIL_EDIT) {
            if(inRecycleFolder) {
                showItem = Arrays.asList(new ButtonID[]{
                        ButtonID.BACK,
                        ButtonID.INSERT_IMAGE,
                        ButtonID.EDIT_DONE}
                );
            } else {
                showItem = Arrays.asList(new ButtonID[]{
                        ButtonID.BACK,
                        ButtonID.UNDO,
                        ButtonID.REDO,
                        ButtonID.AI,
                        ButtonID.INSERT_IMAGE,
                        ButtonID.EDIT_DONE}
                );
            }
        } else if (core == State.DETAIL_PREVIEW) {
            if(inRecycleFolder) {
                showItem = Arrays.asList(new ButtonID[]{
                        ButtonID.BACK,
                        ButtonID.FULL_DELETE_NOTE,
                        ButtonID.RESTORE_NOTE}
                );
            } else {
                showItem = Arrays.asList(new ButtonID[]{
                        ButtonID.BACK,
                        ButtonID.AI,
                        ButtonID.DELETE_NOTE,
                        ButtonID.SHARE}
                );
            }
        }

        return showItem;
    }

    /**
     * Fade over 150 ms; the caller may change the duration or offset afterwards.
     */
    private static Animation makeAlphaAnimation(float start, float to) {
        Animation anim = new AlphaAnimation(start, to);
        anim.setDuration(150);
        return anim;
    }

    /**
     * Horizontal slide over 300 ms. Entering goes from animWidth pixels to the right back to 0;
     * leaving goes the other way. Example: animWidth 48 starts an entering button 48 px to the
     * right of its place.
     */
    private static Animation makeButtonSlideAnim(boolean in, int animWidth) {

        Animation anim;
        if (in) {
            anim = new TranslateAnimation(animWidth, 0, 0, 0);
        } else {
            anim = new TranslateAnimation(0, animWidth, 0, 0);
        }

        anim.setDuration(300);
        return anim;
    }

    private void list2Detail(State prevState, State nowState) {
        if (mCurrentAnimator != null) {
            mCurrentAnimator.cancel();
            mCurrentAnimator = null;
        }

        mCurrentAnimator = new List2Detail(prevState, nowState);
        mCurrentAnimator.start();
    }

    /**
     * Unlike the other setters, this one does not check for null, so id must resolve to a view.
     */
    public void enableBtn(@NotNull ButtonID id, boolean enable) {
        findBtnById(id).setEnabled(enable);
    }

    public abstract View findBtnById(ButtonID id);

    public void animateDeleteNote() {
        View delBtn = findBtnById(ButtonID.DELETE_NOTE);
        if(delBtn == null) {
            return;
        }

        // Replaces the button background, and the cast expects R.drawable.del_btn_anim to inflate
        // to an AnimationDrawable.
        delBtn.setBackgroundResource(R.drawable.del_btn_anim);
        AnimationDrawable ad = (AnimationDrawable) delBtn.getBackground();
        ad.start();
    }

    public Rect getButtonViewBound(ButtonID id) {
        View btn = findBtnById(id);
        if(btn == null) return null;
        // Bounds come from getLeft/getTop/getRight/getBottom, so they are in the parent's
        // coordinates, not the screen's.
        Rect rect = new Rect(btn.getLeft(), btn.getTop(), btn.getRight(), btn.getBottom());
        return rect;
    }

    public void updateView() {

    }

    public void enterState(int core, boolean inRecycleFolder) {

        // Entering the same core and flag again does nothing, so repeated calls do not restart
        // animations.
        if (mCurrentState.mCore != core
                || mCurrentState.mInRecycleFolder != inRecycleFolder) {
            State previousState = mCurrentState;
            mCurrentState = new State(core, inRecycleFolder);
            onStateChange(previousState, mCurrentState);
        }

    }

    public void performBtnClick(ButtonID id) {
        View view = findBtnById(id);
        if (view != null) {
            view.performClick();
        }
    }

    public void setBtnClickListener(ButtonID id, OnClickListener listener) {
        View view = findBtnById(id);
        if (view == null) {
            return;
        }

        view.setOnClickListener(listener);
    }

    public void setBtnEnable(ButtonID id, boolean enable) {
        View view = findBtnById(id);
        if (view == null) {
            return;
        }

        // Only dims the view to half alpha; it stays clickable, unlike enableBtn, which calls
        // setEnabled.
        view.setAlpha(enable ? 1.0f : 0.5f);
    }

    public void setBtnVisible(ButtonID id, boolean visible) {
        View view = findBtnById(id);
        if (view == null) {
            return;
        }

        // GONE also removes the view from layout, so the other bar items can shift into its space.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public abstract void setBtnRedDotVisible(ButtonID id, int visibility);

    /**
     * With no animation the visibility changes at once. With an animation, a shown view becomes
     * VISIBLE before it starts so the fade-in can be seen. A hidden view stays on screen until the
     * animation ends, and only then becomes GONE.
     */
    protected void setBtnVisibleInternal(ButtonID id, boolean visible, Animation animation) {
        final View view = findBtnById(id);

        if (view == null) {
            return;
        }

        if (animation != null) {
            animation.setAnimationListener(new SimpleAnimationListener() {
                @Override
                public void onAnimationEnd(final Animation animation) {
                    // if start time is Long.MIN_VALUE, the animation is cancelled,
                    // and should not set to GONE.
                    if (animation.getStartTime() != Long.MIN_VALUE && !visible) {
                        view.setVisibility(View.GONE);
                    }

                    // Clears only if the view still holds this animation, so a newer animation
                    // started on the same view is not removed.
                    if (view.getAnimation() == animation) {
                        view.clearAnimation();
                    }
                }
            });

            if (visible) {
                view.setVisibility(View.VISIBLE);
            }

            view.startAnimation(animation);
        } else {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * set text
     */
    public void setButtonViewText(ButtonID id, CharSequence text) {
        View view = findBtnById(id);
        if (view == null) {
            return;
        }
        if (view instanceof TextView) {
            TextView tvView = (TextView) view;
            // Skips setText when the text already matches; views that are not TextViews are
            // ignored.
            if (!TextUtils.equals(text, tvView.getText())) {
                tvView.setText(text);
            }
        }
    }

    /**
     * set text by resId
     */
    public void setButtonViewText(ButtonID id, @StringRes int resId) {
        setButtonViewText(id, getContext().getResources().getText(resId));
    }

    /**
     * Picks the transition from the previous and next core. States not listed, such as LIST to
     * SEARCH_LIST, change no buttons.
     */
    protected void onStateChange(State previousState, State currentState) {
        NotesLog.logVerbose(TAG + " enterState: previous=" + previousState + ", current=" + currentState);

        int pCore = previousState.mCore;
        int nCore = currentState.mCore;
        // First real state: each button in ALL_BUTTONS is set visible exactly when the new state
        // lists it, without animation. When the new state has no list, the layout's own visibility
        // is left as it is.
        if (pCore == State.INIT) {

            List<ButtonID> visibleItems = getShowButtons(mCurrentState);

            if (visibleItems == null) {
                // return..... use default.
            } else {
                Iterator it = ALL_BUTTONS.iterator();

                while (it.hasNext()) {
                    ButtonID id = (ButtonID) it.next();
                    setBtnVisibleInternal(id, visibleItems.contains(id), null);
                }
            }
        } else if (pCore == State.LIST) {
            // LIST to either detail mode is the only pair that uses List2Detail.
            if (nCore == State.DETAIL_PREVIEW
                    || nCore == State.DETAIL_EDIT) {
                list2Detail(previousState, currentState);
            } else if (nCore == State.LIST) {
                updateSelf(previousState, currentState);
            }
        } else if (pCore == State.DETAIL_EDIT) {
            if (nCore == State.LIST) {
                detail2List(previousState, currentState);
            } else if (nCore == State.DETAIL_PREVIEW) {
                // Edit and preview swap through BetweenEditAndPreview in both directions, which
                // leaves BACK untouched.
                changeBetweenEditAndPreview(previousState, currentState);
            } else if (nCore == State.DETAIL_EDIT) {
                updateSelf(previousState, currentState);
            } else if (nCore == State.SEARCH_LIST) {
                updateSelf(previousState, currentState);
            }
        } else if (pCore == State.DETAIL_PREVIEW) {
            if (nCore == State.LIST) {
                detail2List(previousState, currentState);
            } else if (nCore == State.DETAIL_EDIT) {
                changeBetweenEditAndPreview(previousState, currentState);
            } else if (nCore == State.DETAIL_PREVIEW) {
                updateSelf(previousState, currentState);
            } else if (nCore == State.SEARCH_LIST) {
                updateSelf(previousState, currentState);
            }
        } else if (pCore == State.SEARCH_LIST) {
            // From SEARCH_LIST every next state switches at once with no animation.
            updateSelf(previousState, currentState);
        }
    }

    /**
     * Base transition: records the old and new button lists when built, then start hides the old
     * buttons and shows the new ones with animations chosen per button by getAnimationForButton.
     * The base version returns null, so it changes nothing but visibility, instantly.
     */
    private class TitleBarAnimator {

        private List<ButtonID> mOldVisibleItem;
        private List<ButtonID> mNewVisibleItem;

        /**
         * Every non-null animation handed out by start, kept so cancel can find those still
         * running.
         */
        private List<Animation> mCurrentAnimations =
                new ArrayList<Animation>();

        /**
         * Skips null, which means no animation, and skips duplicates.
         */
        private void addRunningAnimation(final Animation anim) {
            if (anim != null && !mCurrentAnimations.contains(anim)) {
              mCurrentAnimations.add(anim);
            }
        }

        private void reset() {
          mCurrentAnimations.clear();
        }

        TitleBarAnimator(State oldState, State newState) {
            mOldVisibleItem = getOldVisibleItem(oldState);
            mNewVisibleItem = getNewVisibleItem(newState);
        }

        List<ButtonID> getOldVisibleItem(State state) {
            return getShowButtons(state);
        }

        List<ButtonID> getNewVisibleItem(State state) {
            return getShowButtons(state);
        }

        /**
         * The flag is true for a button that is leaving; null means switch with no animation.
         */
        Animation getAnimationForButton(ButtonID id, boolean leave) {
            return null;
        }

        /**
         * When no tracked animation is still running, visibility has already reached its final
         * value and only the list is cleared. Otherwise the running ones are cancelled and the
         * final visibility is forced at once, old buttons hidden before new ones so shared buttons
         * end visible.
         */
        void cancel() {
            Iterator it = mCurrentAnimations.iterator();
            boolean isCancelled = true;

            while (it.hasNext()) {
                final Animation anim = (Animation) it.next();
                if (anim.hasStarted() && !anim.hasEnded()) {
                    anim.cancel();
                    isCancelled = false;
                }
            }

            if (isCancelled) {
                reset();
                return;
            }

            it = mOldVisibleItem.iterator();

            while (it.hasNext()) {
                ButtonID id = (ButtonID) it.next();
                setBtnVisibleInternal(id, false, null);
            }

            it = mNewVisibleItem.iterator();
            while (it.hasNext()) {
                ButtonID id = (ButtonID) it.next();
                setBtnVisibleInternal(id, true, null);
            }

            reset();
        }

        /**
         * Hides the old buttons first, then shows the new ones. For a button in both lists, the
         * later startAnimation call replaces the hide animation on that view.
         */
        void start() {

            Iterator it = mOldVisibleItem.iterator();
            Animation anim;
            while (it.hasNext()) {
                ButtonID id = (ButtonID) it.next();
                anim = getAnimationForButton(id, true);
                setBtnVisibleInternal(id, false, anim);
                addRunningAnimation(anim);
            }

            it = mNewVisibleItem.iterator();
            while (it.hasNext()) {
                ButtonID id = (ButtonID) it.next();
                anim = getAnimationForButton(id, false);
                setBtnVisibleInternal(id, true, anim);
                addRunningAnimation(anim);
            }

        }
    }

    /**
     * Detail back to list: old buttons fade out over 150 ms while BACK also slides right by its
     * own width; new buttons fade in over 150 ms after a 150 ms delay, so they appear once the old
     * ones are gone.
     */
    private class Detail2List extends TitleBarAnimator {
        Detail2List(State oldState, State newState) {
            super(oldState, newState);
        }

        @Override
        Animation getAnimationForButton(ButtonID button, boolean isHide) {
            Animation anim = null;

            if (isHide) {

                if (button == ButtonID.BACK) {
                    // Sharing the set's interpolator makes the fade and the slide use one
                    // decelerating curve.
                    AnimationSet set = new AnimationSet(true);
                    Animation alpha = makeAlphaAnimation(1, 0);
                    Animation slide = makeButtonSlideAnim(false, findBtnById(ButtonID.BACK).getWidth());
                    set.setInterpolator(new DecelerateInterpolator());
                    set.addAnimation(alpha);
                    set.addAnimation(slide);
                    anim = set;
                } else {
                    anim = makeAlphaAnimation(1, 0);
                    anim.setInterpolator(new DecelerateInterpolator());
                }
            }

            if (!isHide) {
                anim = makeAlphaAnimation(0, 1);
                anim.setStartOffset(150);
            }

            return anim;
        }
    }

    /**
     * List to detail: old buttons fade out over 150 ms, new ones fade in after 150 ms, and BACK
     * fades and slides in from the right.
     */
    private class List2Detail extends TitleBarAnimator {
        List2Detail(State oldState, State newState) {
            super(oldState, newState);
        }

        @Override
        Animation getAnimationForButton(ButtonID button, boolean isHide) {
            Animation anim = null;

            if (isHide) {
                // SETTINGS stays fully opaque for 280 ms and then disappears within 1 ms, so it
                // remains in place while BACK slides in over that spot.
                if (button == ButtonID.SETTINGS) {
                    anim = makeAlphaAnimation(1, 0);
                    anim.setDuration(1);
                    anim.setStartOffset(280);
                } else {
                    anim = makeAlphaAnimation(1, 0);
                }
            }

            if (!isHide) {
                if (button == ButtonID.BACK) {
                    AnimationSet set = new AnimationSet(true);
                    Animation alpha = makeAlphaAnimation(0, 1);
                    // Slide distance is the SETTINGS button width, so that view must exist. Both
                    // parts wait 100 ms: the fade ends at 250 ms and the 200 ms slide ends at 300
                    // ms.
                    Animation slide = makeButtonSlideAnim(true, findBtnById(ButtonID.SETTINGS).getWidth());
                    set.setInterpolator(new AccelerateDecelerateInterpolator());
                    alpha.setStartOffset(100);
                    slide.setDuration(200);
                    slide.setStartOffset(100);
                    set.addAnimation(alpha);
                    set.addAnimation(slide);
                    anim = set;
                } else {
                    anim = makeAlphaAnimation(0, 1);
                    anim.setStartOffset(150);
                }
            }

            return anim;
        }
    }

    /**
     * Switch between edit and preview: BACK is removed from both lists, so it stays visible. Other
     * old buttons vanish at once, and new ones fade in after 150 ms. Example, outside the recycle
     * folder going from edit to preview: UNDO, REDO, AI, INSERT_IMAGE and EDIT_DONE vanish, then
     * AI, DELETE_NOTE and SHARE fade in.
     */
    private class BetweenEditAndPreview extends TitleBarAnimator {
        BetweenEditAndPreview(State oldState, State newState) {
            super(oldState, newState);
        }

        /**
         * remove back button to get init visible items when change
         * between Edit and Preview
         */
        private List<ButtonID> remove(List<ButtonID> src, ButtonID removeItem) {
            // Works on a copy, because the lists from getShowButtons are fixed-size Arrays.asList
            // lists that cannot shrink.
            List<ButtonID> list = new ArrayList<>();
            list.addAll(src);

            // Removes only the last match, scanning from the end.
            for (int i=list.size()-1; i>=0; i--) {
                if (list.get(i) == removeItem) {
                    list.remove(i);
                    break;
                }
            }

            return list;
        }

        @Override
        List<ButtonID> getNewVisibleItem(State state) {
            return remove(getShowButtons(state), ButtonID.BACK);
        }

        @Override
        List<ButtonID> getOldVisibleItem(State state) {
            return remove(getShowButtons(state), ButtonID.BACK);
        }

        @Override
        Animation getAnimationForButton(ButtonID b, boolean isHide) {
            // A null animation makes setBtnVisibleInternal set GONE at once.
            if (isHide) return null;
            Animation anim = makeAlphaAnimation(0, 1);
            anim.setStartOffset(150);
            return anim;
        }
    }

    /**
     * Keys that subclasses map to their own views in findBtnById.
     */
    public enum ButtonID {
        BACK,
        SETTINGS,
        NEW_NOTE,
        NOTE_LIST_SORT,
        DELETE_NOTE,
        INSERT_IMAGE,
        EDIT_DONE,
        SHARE,
        TEXT_BOOM,
        RESTORE_NOTE,
        FULL_DELETE_NOTE,
        CLEAR_FOLDER,
        TITLE,
        UNKNOWN,
        AI,
        RAG,
        UNDO,
        REDO
    };


    /**
     * Immutable pairing of a core screen value with the recycle-folder flag; onStateChange
     * compares states by their fields, and equals matches on both.
     */
    public class State {
        public static final int INIT = 0;
        public static final int LIST = 1;
        public static final int DETAIL_PREVIEW = 2;
        public static final int DETAIL_EDIT = 3;
        public static final int SEARCH_LIST = 4;

        int mCore;
        boolean mInRecycleFolder;

        State(int core, boolean recycleFolder) {
            mCore = core;
            mInRecycleFolder = recycleFolder;
        }

        @Override
        public boolean equals(Object ob) {
            if (ob instanceof State) {
                State o = (State) ob;
                return o.mCore == mCore && o.mInRecycleFolder == mInRecycleFolder;
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Hash of the text form, for example core 1 with true gives the string "1true", which
            // is consistent with equals.
            String tmp = "" + mCore + mInRecycleFolder;
            return tmp.hashCode();
        }

        @Override
        public String toString() {
            return String.format("State: [mCore: %s, InRecycleFolder:%s]", mCore, mInRecycleFolder);
        }
    }

}
