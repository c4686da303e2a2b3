/*
 * Binds a QuickBar to the note item that has focus. When that item is a DetailNoteTextLayout, one
 * EditListener is registered for selection, type and key events. Those events refresh the toolbar
 * or click its buttons. Toolbar check changes go through the caller's runner, then either to
 * TextFormatApplier for types 10–14 or to the format listener for types 0–5. Button types 6–9 are
 * never touched. setItem must unregister the listener from the old item before it moves to a new
 * one.
 */
package com.mitara.notes.rtf;

import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.TextView;

import com.mitara.notes.detail.DetailNoteTextLayout;
import com.mitara.notes.detail.NotesMixedViewItem;
import com.mitara.notes.widget.notespic.DetailNoteImageLayout;
import com.mitara.notes.widget.notespic.NotesPicDragHelper;

import org.jetbrains.annotations.NotNull;

import unnamed.MarkdownUtils;
import unnamed.SpannableBaseView;
import unnamed.TextFormatApplier;
import unnamed.UnaryFunction;
import unnamed.VoidResult;

class QuickBarPresenter {
    private QuickBar quickBar;
    private EditListener editListener = new EditListener();
    /**
     * May be a text layout, an image layout or null; only a text layout enables the toolbar.
     */
    private NotesMixedViewItem currentItem;
    private RichTextManager.OnFormatChangeListener formatListener;

    private class EditListener implements DetailNoteTextLayout.OnEditTypeChangeListener, DetailNoteTextLayout.OnEditSelectionChangeListener,
            RichEditTextView.OnKeyListener {

        @Override
        public void onEditSelectionChanged(TextView view, int selStart, int selEnd) {
            // On every selection move, button 3's checked state follows
            // MarkdownUtils.isCenterAligned for the view.
            quickBar.checkButton(3, MarkdownUtils.isCenterAligned(view));
        }

        @Override
        public void onEditTypeChanged(DetailNoteTextLayout item, NotesPicDragHelper.Type oldType, int position) {
            // Ignore type changes reported by an item that is no longer current.
            if (item != currentItem) {
                return;
            }

            updateButtonStates(item);
        }

        @Override
        public boolean onKey(RichEditTextView view, int keyCode, KeyEvent event) {
            // Flag 0x800 switches the shortcut modifier from Ctrl to Meta
            if (((event.getFlags() & 0x800) == 0 && event.hasModifiers(KeyEvent.META_CTRL_ON))
                    || ((event.getFlags() & 0x800) != 0 && event.hasModifiers(KeyEvent.META_META_ON))) {
                // With the shortcut modifier held alone, B, E, L and T click buttons 3, 1, 2 and
                // 5, and the click result is returned as whether the key was consumed.
                if (keyCode == KeyEvent.KEYCODE_B) {
                    return quickBar.clickButton(3);
                }
                if (keyCode == KeyEvent.KEYCODE_E) {
                    return quickBar.clickButton(1);
                }
                if (keyCode == KeyEvent.KEYCODE_L) {
                    return quickBar.clickButton(2);
                }
                if (keyCode == KeyEvent.KEYCODE_T) {
                    return quickBar.clickButton(5);
                }
            }

            // hasModifiers needs an exact modifier set, so Ctrl+U falls through to here only as
            // Ctrl+Shift; Ctrl+Shift works whatever the flag, but Meta+Shift works only when the
            // flag is set.
            if ((event.hasModifiers(KeyEvent.META_CTRL_ON | KeyEvent.META_SHIFT_ON))
                    || ((event.getFlags() & 0x800) != 0 && event.hasModifiers(KeyEvent.META_META_ON | KeyEvent.META_SHIFT_ON))) {
                if (keyCode == KeyEvent.KEYCODE_U) {
                    return quickBar.clickButton(4);
                }
            }

            // Same pattern with Alt: Ctrl+Alt+1 or Meta+Alt+1 (also the numpad 1) clicks button 0.
            if ((event.hasModifiers(KeyEvent.META_CTRL_ON | KeyEvent.META_ALT_ON))
                    || ((event.getFlags() & 0x800) != 0 && event.hasModifiers(KeyEvent.META_META_ON | KeyEvent.META_ALT_ON))) {
                if (keyCode == KeyEvent.KEYCODE_1 || keyCode == KeyEvent.KEYCODE_NUMPAD_1) {
                    return quickBar.clickButton(0);
                }
            }

            // Any other key is left for other listeners.
            return false;
        }
    }

    /**
     * Each check change is handed to runner as a Runnable, so the runner decides when applyCheck
     * runs.
     */
    public QuickBarPresenter(QuickBar quickBar, RichTextManager.OnFormatChangeListener formatListener, @NotNull UnaryFunction<Runnable, VoidResult> runner) {
        this.quickBar = quickBar;
        this.editListener = new EditListener();
        this.formatListener = formatListener;

        this.quickBar.setOnQuickBarButtonCheckListener(new QuickBar.QuickBarButtonCheckListener() {
            // Reads currentItem when it runs, not when the click happened, so a deferred run acts
            // on whatever item is current then.
            private void applyCheck(int type, boolean status) {
                if (currentItem != null && currentItem instanceof DetailNoteTextLayout) {
                    // Types 10–14 format the edit view directly, and the status is ignored.
                    if (type >= 10 && type <= 14) {
                        new TextFormatApplier().applyFormat(((DetailNoteTextLayout)currentItem).getRichEditTextView(), type);
                    }

                    // Types 0–5 go to the format listener with their new status; the two ranges
                    // are disjoint, so any type takes at most one path.
                    if (type >= 0 && type <= 5) {
                        if (formatListener != null) {
                            formatListener.onFormatChanged((DetailNoteTextLayout)currentItem, type, status);
                        }
                    }
                }
            }

            @Override
            public void onCheckChanged(int type, boolean status) {
                runner.invoke(() -> applyCheck(type, status));
            }
        });
    }

    private boolean hasTextItem() {
        return currentItem != null && currentItem instanceof DetailNoteTextLayout;
    }

    /**
     * Unchecks and enables each button in 0–5 and 10–14 unless it is listed in except; for
     * example, {3} leaves button 3's state as it was, and null skips nothing.
     */
    private void updateButtonsExcept(int[] except) {
        if (quickBar == null) {
            return;
        }

        for (int i = 0; i <= 14; ++i) {
            if (i > 5 && i < 10) {
                continue;
            }

            boolean skip = false;
            if (except != null) {
                for (int ex: except) {
                    if (i == ex) {
                        skip = true;
                        break;
                    }
                }
            }

            if (skip) {
                continue;
            }

            quickBar.checkButton(i, false);
            quickBar.enableButton(i, true);
        }
    }

    /**
     * With false, every button is unchecked and disabled; with true, buttons are only enabled and
     * keep their checked states.
     */
    private void setButtonsEnabled(boolean hasTextItem) {
        if (quickBar == null) {
            return;
        }

        for (int i = 0; i <= 14; ++i) {
            if (i > 5 && i < 10) {
                continue;
            }
            if (!hasTextItem) {
                quickBar.checkButton(i, false);
            }
            quickBar.enableButton(i, hasTextItem);
        }
    }

    /**
     * Any item that is not an image layout must be a DetailNoteTextLayout, or the cast below
     * fails.
     */
    private void updateButtonStates(NotesMixedViewItem item) {
        if (item instanceof DetailNoteImageLayout) {
            setButtonsEnabled(false);
            return;
        }

        DetailNoteTextLayout textItem = (DetailNoteTextLayout)item;
        RichEditTextView richEditTextView = textItem.getRichEditTextView();
        SpannableBaseView editType = textItem.getAttInfo();
        // Resets every button except 3, whose state is set by the switch and by the center step
        // after it.
        updateButtonsExcept(new int[] {3});
        switch (editType.getTextType()) {
            case TEXT_NORMAL:
                quickBar.enableButton(3, true);
                quickBar.checkButton(1, editType.getGravity() == Gravity.CENTER);
                break;
            case TEXT_LIST:
                quickBar.enableButton(3, true);
                quickBar.enableButton(1, false);
                quickBar.checkButton(2, true);
                break;
            case TEXT_TITLE:
                quickBar.enableButton(3, false);
                quickBar.checkButton(3, false);

                quickBar.checkButton(0, true);
                quickBar.checkButton(1, editType.getGravity() == Gravity.CENTER);
                break;
            case TEXT_QUOTE:
                quickBar.enableButton(3, true);
                quickBar.enableButton(1, false);
                quickBar.checkButton(4, true);
                break;
            case TEXT_TODO:
                quickBar.enableButton(3, true);
                quickBar.enableButton(1, false);
                quickBar.checkButton(5, true);
                break;
            default:
                break;

        }
        // A pending center request clicks button 3 at most once, then clears the flag so the next
        // refresh won't click again.
        if (editType.isPendingCenter()) {
            if (!quickBar.isButtonChecked(3)) {
                quickBar.clickButton(3);
            }
            editType.setPendingCenter(false);
        } else {
            // Otherwise button 3 mirrors the view's current alignment.
            quickBar.checkButton(3, MarkdownUtils.isCenterAligned(richEditTextView));
        }
    }

    public void setItem(NotesMixedViewItem item) {
        // Unregister from the old item before replacing it. The same EditListener instance is
        // reused, which lets removeOnKeyListener find it.
        if (hasTextItem()) {
            DetailNoteTextLayout textItem = (DetailNoteTextLayout)currentItem;
            textItem.setOnEditSelectionChangeListener(null);
            textItem.setOnEditTypeChangeListener(null);
            textItem.getRichEditTextView().removeOnKeyListener(editListener);
        }

        this.currentItem = item;

        // A null or image item leaves every button unchecked and disabled.
        setButtonsEnabled(hasTextItem());
        if (hasTextItem()) {
            DetailNoteTextLayout textItem = (DetailNoteTextLayout)currentItem;
            textItem.setOnEditSelectionChangeListener(editListener);
            textItem.setOnEditTypeChangeListener(editListener);
            textItem.getRichEditTextView().addOnKeyListener(editListener);

            updateButtonStates(textItem);
        }
    }

    public void hideQuickBar() {
        quickBar.hide();
    }

    /**
     * With no current item this does nothing and the bar is not shown; otherwise the mode is set
     * before the states are refreshed and the bar shown.
     */
    public void showWithFormat(int mode) {
        if (currentItem == null) {
            return;
        }

        quickBar.setFormatMode(mode);
        updateButtonStates(currentItem);
        quickBar.show();
    }
}
