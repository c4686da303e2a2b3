/*
 * Holds one animation listener that is set once in the constructor and returned unchanged by the
 * getter; it adds no behavior.
 */
package com.mitara.notes.hslv;

import android.view.animation.Animation;

/**
 * Contains the listener.
 */
public class DeleteAnimListener {
    private final Animation.AnimationListener mListener;

    public DeleteAnimListener(Animation.AnimationListener listener) {
        mListener = listener;
    }

    public Animation.AnimationListener getListener() {
        return mListener;
    }
}
