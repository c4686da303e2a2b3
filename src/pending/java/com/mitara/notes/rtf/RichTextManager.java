/*
 * Process-wide singleton that remembers the focused note item and forwards it to the current
 * QuickBarPresenter. Before attach, calls only store the item or do nothing. attach swaps in a new
 * presenter, detaches the old one from its item first, and gives the new one the remembered item.
 */
package com.mitara.notes.rtf;

import com.mitara.notes.detail.DetailNoteTextLayout;
import com.mitara.notes.detail.NotesMixedViewItem;

import org.jetbrains.annotations.NotNull;

import unnamed.UnaryFunction;
import unnamed.VoidResult;

public class RichTextManager {
    private NotesMixedViewItem currentItem;
    private QuickBarPresenter presenter;
    private RichTextManager() {}

    public static RichTextManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void setCurrentItem(NotesMixedViewItem item) {
        // Setting the same item again is ignored, so the presenter does not re-register listeners.
        if (currentItem != item) {
            currentItem = item;
            QuickBarPresenter curPresenter = presenter;
            if (curPresenter != null) {
                curPresenter.setItem(item);
            }
        }
    }

    public void clearCurrentItem(NotesMixedViewItem item) {
        // Clears only when the caller's item is still current, so a late clear from an item that
        // lost focus does not wipe a newer one.
        if (currentItem == item) {
            currentItem = null;
            QuickBarPresenter curPresenter = presenter;
            if (curPresenter != null) {
                curPresenter.setItem(null);
            }
        }
    }

    public void hideQuickBar() {
        QuickBarPresenter curPresenter = presenter;
        if (curPresenter != null) {
            curPresenter.hideQuickBar();
        }
    }

    public void setFormatMode(int mode) {
        QuickBarPresenter curPresenter = presenter;
        if (curPresenter != null) {
            curPresenter.showWithFormat(mode);
        }
    }

    public void attach(QuickBar quickBar, OnFormatChangeListener listener, @NotNull UnaryFunction<Runnable, VoidResult> runner) {
        // A null bar keeps the existing presenter.
        if (quickBar == null) {
            return;
        }
        QuickBarPresenter curPresenter = presenter;
        if (curPresenter != null) {
            // The old presenter drops its listeners before the new one attaches to the same item.
            curPresenter.setItem(null);
        }

        curPresenter = new QuickBarPresenter(quickBar, listener, runner);
        presenter = curPresenter;
        // Picks up the item recorded before attach, if any.
        curPresenter.setItem(currentItem);
    }

    public interface OnFormatChangeListener {
        void onFormatChanged(DetailNoteTextLayout item, int type, boolean status);
    }

    private static class SingletonHolder {
        private static RichTextManager INSTANCE = new RichTextManager();
    }
}
