/*
 * Runs after the list view's own animation. On start, it clears animations on visible rows from
 * the top down to the removed row, counting headers. On end, it hands off to the caller's listener
 * if there is one; otherwise it reloads the list and turns refreshing off.
 */
package com.mitara.notes.v2.list;

import android.view.animation.Animation;

import com.mitara.notes.anime.SimpleAnimationListener;

class AbsListFragment$ItemRemoveAnimationListener$ListAnimationEndListener extends SimpleAnimationListener
{
    final AbsListFragment$ItemRemoveAnimationListener itemListener;

    AbsListFragment$ItemRemoveAnimationListener$ListAnimationEndListener(AbsListFragment$ItemRemoveAnimationListener itemListener) {
        this.itemListener = itemListener;

    }


    @Override
    public void onAnimationEnd(final Animation animation) {
        SimpleAnimationListener listener = itemListener.listener;
        if (listener != null) {
            listener.onAnimationEnd(animation);
        } else {
            // Only used when no listener was supplied: the list is reloaded, then refreshing is
            // set to false.
            itemListener.fragment.reloadList();
            itemListener.fragment.setRefreshing(false);
        }
    }

    @Override
    public void onAnimationStart(final Animation animation) {
        // cancel the animations of the items up to the removed one
        final int first = itemListener.fragment.listView.getFirstVisiblePosition();
        for (int i = 0; i < itemListener.fragment.listView.getChildCount(); i++) {
            // With first visible position 5, one header and position 7, the test is 5+i <= 8, so
            // children 0 to 3 are cleared.
            if (first + i <= itemListener.position + itemListener.fragment.listView.getHeaderViewsCount()) {
                itemListener.fragment.listView.getChildAt(i).clearAnimation();
            }
        }
    }
}
