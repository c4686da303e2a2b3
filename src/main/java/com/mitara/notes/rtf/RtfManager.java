/*
 * A process-wide singleton that links the focused note item to a QuickBarController. It remembers
 * the current item even before any toolbar exists. init builds a controller for the given bar,
 * detaches the old one and hands the new one the remembered item. Other calls forward to the
 * controller only when one exists.
 */
package com.mitara.notes.rtf;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import com.mitara.notes.detail.DetailNoteTextLayout;
import com.mitara.notes.detail.NotesMixedViewItem;

import org.jetbrains.annotations.NotNull;


public class RtfManager {
    private QuickBarController controller;

    private NotesMixedViewItem currentItem;

    private static class RtfManagerHolder {
        private static RtfManager INSTANCE = new RtfManager();
    }

    public static RtfManager getInstance() {
        return RtfManagerHolder.INSTANCE;
    }

    public void setCurrentItem(NotesMixedViewItem item) {
        // Repeating the same item is ignored, so listeners are not detached and re-attached.
        if (currentItem == item) {
            return;
        }
        currentItem = item;
        if (controller != null) {
            controller.setItem(currentItem);
        }
    }

    public void clearCurrentItem(NotesMixedViewItem item) {
        // Only the current item can clear itself; a late clear from an item that has already lost
        // focus is ignored.
        if (currentItem != item) {
            return;
        }
        currentItem = null;
        if (controller != null) {
            controller.setItem(null);
        }
    }

    private RtfManager() {
    }

    public void hideToolbar() {
        if (controller != null) {
            controller.hide();
        }
    }

    public void showFormatMode(int mode) {
        if (controller != null) {
            controller.showFormat(mode);
        }
    }

    public void init(FormatBarView bar, FormatListener formatListener,
            @NotNull Function1<Runnable, Unit> invoker) {
        // A null bar keeps the existing controller unchanged.
        if (bar == null) {
            return;
        }
        if (controller != null) {
            // Detaching first stops the old controller's listener from still receiving events from
            // the item.
            controller.setItem(null);
        }

        controller = new QuickBarController(bar, formatListener,
                invoker);
        controller.setItem(currentItem);
    }

    public interface FormatListener {
        /**
         * Receives only buttons 0 to 5, after the invoker has run the click.
         */
        void onButtonClick(DetailNoteTextLayout span, int button, boolean isChecked);
    }
}
