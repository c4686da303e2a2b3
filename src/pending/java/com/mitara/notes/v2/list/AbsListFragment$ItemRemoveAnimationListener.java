/*
 * Handles the end of an item's removal animation. It makes the item visible again, then registers
 * a nested listener with the list view to run after the list animation. The nested listener reads
 * this object's fragment, position and listener fields.
 */
package com.mitara.notes.v2.list;

import android.view.animation.Animation;

import com.mitara.notes.anime.SimpleAnimationListener;

class AbsListFragment$ItemRemoveAnimationListener extends SimpleAnimationListener
{
    final AbsListFragment fragment;
    final NoteListItem item;
    final int position;
    final SimpleAnimationListener listener;

    AbsListFragment$ItemRemoveAnimationListener(final AbsListFragment fragment, final NoteListItem item, final int position, final SimpleAnimationListener listener) {
        this.fragment = fragment;
        this.item = item;
        this.position = position;
        this.listener = listener;
    }


    @Override
    public void onAnimationEnd(final Animation animation) {
        super.onAnimationEnd(animation);
        // The item is shown again before the list reload is queued, so its view can be reused once
        // the data reloads.
        item.setItemVisible(true);
        //wait until the list animation ends before reloading the data.
        fragment.listView.runAfterAnimation(new AbsListFragment$ItemRemoveAnimationListener$ListAnimationEndListener(this));
    }
}
