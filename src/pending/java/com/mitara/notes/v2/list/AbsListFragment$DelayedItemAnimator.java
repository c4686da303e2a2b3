/*
 * A Runnable that, when run, slides an item's delete buttons with false and attaches a listener.
 * That listener reads this object's item, endTime and listener fields when the slide ends.
 */
package com.mitara.notes.v2.list;

import android.view.animation.Animation;

class AbsListFragment$DelayedItemAnimator implements Runnable {
    final AbsListFragment fragment;
    final NoteListItem item;
    final long endTime;
    final Animation.AnimationListener listener;

    AbsListFragment$DelayedItemAnimator(final AbsListFragment fragment, final NoteListItem item, final long endTime, final Animation.AnimationListener listener) {
        this.fragment = fragment;
        this.item = item;
        this.endTime = endTime;
        this.listener = listener;
    }

    @Override
    public void run() {
        // With a null item nothing is started, so the given listener is never notified.
        if (item == null) {
            return;
        }
        item.slideDeleteButtons(false, new AbsListFragment$DelayedItemAnimator$DelayedAlphaEndListener(this));
    }
}
