/*
 * Shows a title bar whose buttons depend on a numbered core state and a recycle-folder flag, and
 * animates the change when that state moves. setState stores the new State and calls enterState,
 * which uses the old and new core values to choose between an instant show/hide and one of three
 * Transition subclasses. Each Transition gets its hide and show lists from buttonsForState and
 * passes every button through animateButton, using an animation from its createAnimation. Starting
 * a new transition first cancels the one held in the transition field. Subclasses supply the
 * button views through findButton.
 */
package com.mitara.notes.widget;

import android.content.Context;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AnimationEndListener;
import unnamed.Logger;

/**
 * Subclasses map each ButtonId to a view, or return null; every helper here returns early on a
 * null view.
 */
public abstract class NotesTitleBar extends RelativeLayout {
    private static final String TAG = "NotesTitleBar";

    /**
     * UNKNOWN is not in the buttons list, so the first enterState pass never changes its
     * visibility.
     */
    public enum ButtonId {
        BACK,
        SETTINGS,
        NEW_NOTE,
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
        SHARE_TO_BULLET,
    }

    /**
     * Core values 1 to 3 each have a button set; 0 is the starting value, and buttonsForState
     * returns null for it.
     */
    public class State {
        int core;
        boolean inRecycleFolder;
        State(int core, boolean inRecycleFolder) {
            this.core = core;
            this.inRecycleFolder = inRecycleFolder;
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof State) {
                State s = (State) o;
                return s.core == core && s.inRecycleFolder == inRecycleFolder;
            }
            return false;
        }

        @Override
        public String toString() {
            return String.format("State: [mCore: %s, InRecycleFolder:%s]", core, inRecycleFolder);
        }
    }

    /**
     * Every id that the first pass out of core 0 sets to visible or gone; a button left out of
     * this list keeps its layout visibility.
     */
    protected List<ButtonId> buttons = Arrays.asList(
            new ButtonId[] {
                    ButtonId.BACK, ButtonId.SETTINGS, ButtonId.NEW_NOTE, ButtonId.DELETE_NOTE,
                    ButtonId.INSERT_IMAGE, ButtonId.EDIT_DONE, ButtonId.SHARE, ButtonId.TEXT_BOOM,
                    ButtonId.RESTORE_NOTE, ButtonId.FULL_DELETE_NOTE, ButtonId.CLEAR_FOLDER,
                    ButtonId.TITLE, ButtonId.SHARE_TO_BULLET
            }
            );

    /**
     * Starting at core 0 sends the first setState to core 1, 2 or 3 through the core-0 branch of
     * enterState.
     */
    private State state = new State(0, false);

    /**
     * Latest started transition, kept so the next one can cancel it.
     */
    private Transition transition;

    public NotesTitleBar(Context context) {
        super(context);
    }

    public NotesTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NotesTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void setEditable(boolean editable);

    protected abstract View findButton(ButtonId id);

    public void init() {
    }

    /**
     * Callers often change the 150 ms default afterwards; for example, the settings transition
     * hides SETTINGS with a 1 ms fade that starts at 280 ms.
     */
    private static Animation fadeAnimation(float startAlpha, float endAlpha) {
        Animation anim = new AlphaAnimation(startAlpha, endAlpha);
        anim.setDuration(150);
        return anim;
    }

    /**
     * With left true the view moves from width px right of its place back to it, for example 120
     * to 0; with left false it moves out from 0 to width.
     */
    private static Animation slideAnimation(boolean left, int width) {
        float fromX = left ? width : 0;
        float toX = left ? 0 : width;
        float fromY = 0;
        float toY = 0;
        Animation anim = new TranslateAnimation(fromX, toX, fromY, toY);
        anim.setDuration(300);
        return anim;
    }

    /**
     * Core 1 shows SETTINGS and TITLE plus CLEAR_FOLDER or NEW_NOTE depending on the flag; core 2
     * shows BACK plus either FULL_DELETE_NOTE and RESTORE_NOTE or DELETE_NOTE and SHARE; core 3
     * ignores the flag; any other core gives null.
     */
    private List<ButtonId> buttonsForState(State st) {
        int core = st.core;
        boolean inRecycle = st.inRecycleFolder;
        if (core == 1) {
            if (inRecycle)
                return Arrays.asList(new ButtonId[] {
                        ButtonId.SETTINGS, ButtonId.TITLE, ButtonId.CLEAR_FOLDER
                });
            return Arrays.asList(new ButtonId[] {
                    ButtonId.SETTINGS, ButtonId.TITLE, ButtonId.NEW_NOTE
            });
        } else if (core == 3) {
            return Arrays.asList(new ButtonId[] {
                    ButtonId.BACK, ButtonId.INSERT_IMAGE, ButtonId.EDIT_DONE
            });
        } else if (core == 2) {
            if (inRecycle) {
                return Arrays.asList(new ButtonId[] {
                        ButtonId.BACK, ButtonId.FULL_DELETE_NOTE, ButtonId.RESTORE_NOTE
                });
            }
            return Arrays.asList(new ButtonId[] {
                    ButtonId.BACK, ButtonId.DELETE_NOTE, ButtonId.SHARE
            });
        }
        return null;
    }

    /**
     * A shown view is made VISIBLE before its animation starts so the animation can be seen; a
     * hidden view stays visible while it animates and becomes GONE in onAnimationEnd.
     */
    protected void animateButton(ButtonId id, final boolean visible,
            Animation anim) {
        final View view = findButton(id);
        if (view == null)
            return;
        if (anim != null) {
            anim.setAnimationListener(new AnimationEndListener() {
                @Override
                public void onAnimationEnd(Animation a) {
                    // a cancelled animation has its start time reset to Long.MIN_VALUE
                    if (a.getStartTime() != Long.MIN_VALUE && !visible) {
                        view.setVisibility(View.GONE);
                    }
                    // A later animation started on the same view must not be cleared by this
                    // earlier one ending.
                    if (view.getAnimation() == a)
                        view.clearAnimation();
                }
            });
            if (visible)
                view.setVisibility(View.VISIBLE);
            view.startAnimation(anim);
        } else {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    protected void enterState(State fromState, State toState) {
        Logger.log(TAG + " enterState: previous=" + fromState + ", current=" + toState);
        int fromCore = fromState.core;
        int toCore = toState.core;

        // Coming from core 0, every listed button is set at once; the state field already holds
        // toState, because setState assigns it before calling here.
        if (fromCore == 0) {
            List<ButtonId> visibleButtons = buttonsForState(state);
            if (visibleButtons != null) {
                for (ButtonId id : buttons) {
                    animateButton(id, visibleButtons.contains(id), null);
                }
            }
        } else if (fromCore == 1) {
            // From 1 to 2 or 3 the settings transition runs; a change between 2 and 3 runs the
            // list transition; going back to 1 runs the recycle transition; a change of the flag
            // alone within the same core switches instantly.
            if (toCore == 2 || toCore == 3) {
                startSettingsTransition(fromState, toState);
            } else if (toCore == 1) {
                switchButtons(fromState, toState);
            }
        } else if (fromCore == 2) {
            if (toCore == 1) {
                startRecycleTransition(fromState, toState);
            } else if (toCore == 3) {
                startListTransition(fromState, toState);
            } else if (toCore == 2) {
                switchButtons(fromState, toState);
            }
        } else if (fromCore == 3) {
            if (toCore == 1) {
                startRecycleTransition(fromState, toState);
            } else if (toCore == 2) {
                startListTransition(fromState, toState);
            } else if (toCore == 3) {
                switchButtons(fromState, toState);
            }
        }
    }

    /**
     * Hiding everything before showing matters: ids in both lists, such as SETTINGS and TITLE
     * within core 1, end up VISIBLE.
     */
    private void switchButtons(State fromState, State toState) {
        List<ButtonId> fromButtons = buttonsForState(fromState);
        List<ButtonId> toButtons = buttonsForState(toState);
        for (ButtonId id : fromButtons) {
            animateButton(id, false, null);
        }
        for (ButtonId id : toButtons) {
            animateButton(id, true, null);
        }
    }

    private void startSettingsTransition(State fromState, State toState) {
        // Cancelling first leaves the previous transition's buttons in their final visibility
        // before the new lists are applied.
        if (transition != null) {
            transition.cancel();
        }
        transition = new SettingsTransition(fromState, toState);
        transition.start();
    }

    private void startListTransition(State fromState, State toState) {
        if (transition != null) {
            transition.cancel();
        }
        transition = new ListTransition(fromState, toState);
        transition.start();
    }

    private void startRecycleTransition(State fromState, State toState) {
        if (transition != null) {
            transition.cancel();
        }
        transition = new RecycleTransition(fromState, toState);
        transition.start();
    }

    /**
     * Both lists are fixed when the transition is built; the default createAnimation returns null,
     * so animateButton changes visibility at once.
     */
    private class Transition {
        private List<ButtonId> fromButtons, toButtons;
        private List<Animation> animations = new ArrayList<Animation>();

        Transition(State from, State to) {
            fromButtons = getFromButtons(from);
            toButtons = getToButtons(to);
        }

        private void addAnimation(Animation a) {
            // Null animations are skipped, so cancel only sees real ones, and an animation added
            // twice is kept once.
            if (a != null && !animations.contains(a))
                animations.add(a);
        }

        void start() {
            // The from-buttons are hidden before the to-buttons are shown, so a button in both
            // lists ends up shown.
            for (ButtonId id : fromButtons) {
                Animation anim = createAnimation(id, true);
                animateButton(id, false, anim);
                addAnimation(anim);
            }
            for (ButtonId id : toButtons) {
                Animation anim = createAnimation(id, false);
                animateButton(id, true, anim);
                addAnimation(anim);
            }
        }

        private void clearAnimations() {
            animations.clear();
        }

        /**
         * If any tracked animation is still running (started and not ended), all running ones are
         * cancelled and every from-button is set gone and every to-button visible without
         * animation; otherwise only the list is cleared.
         */
        void cancel() {
            boolean allStarted = true;
            for (Animation a : animations) {
                if (a.hasStarted() && !a.hasEnded()) {
                    a.cancel();
                    allStarted = false;
                }
            }
            if (allStarted) {
                clearAnimations();
                return;
            }
            for (ButtonId id : fromButtons) {
                animateButton(id, false, null);
            }
            for (ButtonId id : toButtons) {
                animateButton(id, true, null);
            }
            clearAnimations();
        }

        Animation createAnimation(ButtonId id, boolean hiding) {
            return null;
        }

        List<ButtonId> getFromButtons(State state) {
            return buttonsForState(state);
        }

        List<ButtonId> getToButtons(State state) {
            return buttonsForState(state);
        }

    }

    /**
     * From core 1 into 2 or 3: other buttons fade out over 0 to 150 ms while SETTINGS stays and
     * vanishes in 1 ms at 280 ms; new buttons fade in from 150 ms.
     */
    private class SettingsTransition extends Transition {
        SettingsTransition(State from, State to) {
            super(from, to);
        }

        @Override
        Animation createAnimation(ButtonId id, boolean hiding) {
            Animation a = null;

            if (hiding) {
                if (id == ButtonId.SETTINGS) {
                    a = fadeAnimation(1, 0);
                    a.setDuration(1);
                    a.setStartOffset(280);
                } else {
                    a = fadeAnimation(1, 0);
                }
            }

            if (!hiding) {
                // BACK fades in from 100 to 250 ms and slides in over 200 ms from the SETTINGS
                // width to 0, so findButton(SETTINGS) must return a view here.
                if (id == ButtonId.BACK) {
                    AnimationSet set = new AnimationSet(true);
                    a = set;
                    Animation fade = fadeAnimation(0, 1);
                    Animation slide = slideAnimation(true, findButton(ButtonId.SETTINGS).getWidth());
                    // The set was built to share its interpolator, so this curve applies to both
                    // the fade and the slide.
                    set.setInterpolator(new AccelerateDecelerateInterpolator());
                    fade.setStartOffset(100);
                    slide.setDuration(200);
                    slide.setStartOffset(100);
                    set.addAnimation(fade);
                    set.addAnimation(slide);
                } else {
                    a = fadeAnimation(0, 1);
                    a.setStartOffset(150);
                }
            }
            return a;
        }
    }

    /**
     * Used when returning to core 1: outgoing buttons fade out over 150 ms with a decelerating
     * curve, and incoming ones fade in from 150 ms.
     */
    private class RecycleTransition extends Transition {
        RecycleTransition(State from, State to) {
            super(from, to);
        }

        @Override
        Animation createAnimation(ButtonId id, boolean hiding) {
            Animation a = null;

            if (hiding) {
                // BACK fades over 150 ms while sliding right by its own width over 300 ms, so the
                // set ends at 300 ms.
                if (id == ButtonId.BACK) {
                    AnimationSet set = new AnimationSet(true);
                    a = set;
                    Animation fade = fadeAnimation(1, 0);
                    Animation slide = slideAnimation(false, findButton(ButtonId.BACK).getWidth());
                    set.setInterpolator(new DecelerateInterpolator());
                    set.addAnimation(fade);
                    set.addAnimation(slide);
                } else {
                    a = fadeAnimation(1, 0);
                    a.setInterpolator(new DecelerateInterpolator());
                }
            }

            if (!hiding) {
                a = fadeAnimation(0, 1);
                a.setStartOffset(150);
            }

            return a;
        }
    }

    /**
     * Between cores 2 and 3, BACK is in both lists, so it is removed from both and left untouched;
     * hidden buttons get no animation and vanish at once, while shown ones fade in from 150 ms.
     */
    private class ListTransition extends Transition {
        ListTransition(State from, State to) {
            super(from, to);
        }

        @Override
        Animation createAnimation(ButtonId id, boolean hiding) {
            Animation a = null;
            if (!hiding) {
                a = fadeAnimation(0, 1);
                a.setStartOffset(150);
            }
            return a;
        }

        /**
         * The list is copied because buttonsForState returns a fixed-size Arrays.asList list that
         * cannot have items removed; only the last match is removed.
         */
        private List<ButtonId> removeButton(List<ButtonId> buttons, ButtonId id) {
            List<ButtonId> lists = new ArrayList<ButtonId>();
            lists.addAll(buttons);
            for (int i = lists.size() - 1; i >= 0; i--) {
                if (lists.get(i) == id) {
                    lists.remove(i);
                    break;
                }
            }
            return lists;
        }

        /**
         * A core with no button set makes buttonsForState return null, which removeButton cannot
         * copy.
         */
        @Override
        List<ButtonId> getToButtons(State state) {
            return removeButton(buttonsForState(state), ButtonId.BACK);
        }

        @Override
        List<ButtonId> getFromButtons(State state) {
            return removeButton(buttonsForState(state), ButtonId.BACK);
        }
    }

    /**
     * A disabled button is drawn at half alpha.
     */
    public void setButtonEnabled(ButtonId id, boolean enabled) {
        View button = findButton(id);
        if (button == null)
            return;
        button.setEnabled(enabled);
        button.setAlpha(enabled ? 1f : 0.5f);
    }

    public void setButtonClickListener(ButtonId id, View.OnClickListener l) {
        View button = findButton(id);
        if (button == null)
            return;
        button.setOnClickListener(l);
    }

    public void setState(int core, boolean inRecycle) {
        // Nothing happens when both fields already match, so repeated calls do not restart a
        // transition.
        if (!(state.core == core && state.inRecycleFolder == inRecycle)) {
            State lastState = state;
            State newState = new State(core, inRecycle);
            state = newState;
            enterState(lastState, state);
        }
    }

    public void setButtonText(ButtonId id, CharSequence text) {
        View button = findButton(id);
        if (button == null)
            return;
        // Buttons that are not TextViews are ignored; equal text is not set again.
        if (button instanceof TextView) {
            TextView tv = (TextView) button;
            if (!TextUtils.equals(text, tv.getText())) {
                tv.setText(text);
            }
        }
    }
}
