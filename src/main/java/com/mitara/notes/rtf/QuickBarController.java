/*
 * Keeps a format toolbar in step with the focused note item and sends toolbar presses back to it.
 * setItem detaches the shared EditListener from the previous text item, attaches it to the new one
 * and refreshes button states through updateForItem. After that, selection changes, type changes
 * and key shortcuts update or click toolbar buttons. Toolbar checks run through the caller's
 * invoker: buttons 10 to 14 go to a markdown shortcut handler and 0 to 5 go to the FormatListener.
 * Buttons 6 to 9 are never touched here.
 */
package com.mitara.notes.rtf;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import android.view.KeyEvent;
import android.widget.TextView;

import com.mitara.notes.detail.DetailNoteTextLayout;
import com.mitara.notes.detail.NotesMixedViewItem;
import com.mitara.notes.widget.notespic.DetailNoteImageLayout;
import com.mitara.notes.widget.notespic.NotesPicDragHelper;

import org.jetbrains.annotations.NotNull;

import unnamed.LineUtils;
import unnamed.MarkdownShortcutHandler;
import unnamed.RichEditItem;

class QuickBarController {

    /**
     * Listeners are attached only when this is a DetailNoteTextLayout.
     */
    private NotesMixedViewItem currentItem;

    private FormatBarView toolbar;
    /**
     * Replaced in the constructor before anything is attached, so add and remove in setItem always
     * use the same object.
     */
    private EditListener editListener = new EditListener();
    private RtfManager.FormatListener formatListener;

    private class EditListener implements
            DetailNoteTextLayout.OnEditTypeChangeListener,
            DetailNoteTextLayout.OnEditSelectionChangeListener,
            RichEditTextView.OnEditKeyListener {

        @Override
        public void onEditTypeChanged(DetailNoteTextLayout span, NotesPicDragHelper.Type type, int newPriority) {
            // Ignores type changes from an item that is no longer current.
            if (span != currentItem) {
                return;
            }
            updateForItem(span);
        }

        @Override
        public void onEditSelectionChanged(TextView view, int selStart, int selEnd) {
            // Only the bold button (3) follows the selection.
            toolbar.checkButton(3, LineUtils.isBoldSelected(view));
        }

        // Keyboard shortcuts for the format buttons; 0x800 selects the alternate modifier set
        @Override
        public boolean onKey(RichEditTextView view, int keyCode, KeyEvent event) {
            // Without the flag the modifier is Ctrl, with it Meta. B, E, L and T map to buttons 3,
            // 1, 2 and 5. Any other key falls through to the checks below.
            if ((((event.getFlags() & 0x800) == 0)
                    && event.hasModifiers(KeyEvent.META_CTRL_ON))
                    || ((event.getFlags() & 0x800) != 0)
                    && event.hasModifiers(KeyEvent.META_META_ON)) {
                if (keyCode == KeyEvent.KEYCODE_B) {
                    return toolbar.clickButton(3);
                } else if (keyCode == KeyEvent.KEYCODE_E) {
                    return toolbar.clickButton(1);
                } else if (keyCode == KeyEvent.KEYCODE_L) {
                    return toolbar.clickButton(2);
                } else if (keyCode == KeyEvent.KEYCODE_T) {
                    return toolbar.clickButton(5);
                }
            }
            // hasModifiers needs an exact match, so Ctrl+Shift+U reaches this branch and not the
            // one above; it maps to button 4.
            if (((event.hasModifiers(KeyEvent.META_CTRL_ON | KeyEvent.META_SHIFT_ON))
                    || ((event.getFlags() & 0x800) != 0)
                    && event.hasModifiers(KeyEvent.META_META_ON | KeyEvent.META_SHIFT_ON)
                    ) && keyCode == KeyEvent.KEYCODE_U) {
                return toolbar.clickButton(4);
            }
            // Ctrl+Alt+1, on the main row or the numpad, maps to button 0.
            if (((event.hasModifiers(KeyEvent.META_CTRL_ON | KeyEvent.META_ALT_ON))
                    || ((event.getFlags() & 0x800) != 0)
                    && event.hasModifiers(KeyEvent.META_META_ON | KeyEvent.META_ALT_ON)
                    ) && (keyCode == KeyEvent.KEYCODE_1
                    || keyCode == KeyEvent.KEYCODE_NUMPAD_1)) {
                return toolbar.clickButton(0);
            }
            return false;
        }
    }

    /**
     * The invoker receives one Runnable per toolbar check and decides when it runs.
     */
    public QuickBarController(FormatBarView bar, RtfManager.FormatListener listener, @NotNull Function1<Runnable, Unit> invoker) {
        toolbar = bar;
        editListener = new EditListener();
        formatListener = listener;
        toolbar.setOnQuickBarButtonCheckListener(new
        FormatBarView.OnQuickBarButtonCheckListener() {
            private void handleButtonClick(int button, boolean isChecked){
                if (currentItem == null || !(currentItem instanceof DetailNoteTextLayout)) {
                    return;
                }

                // Shortcut buttons 10 to 14 go to the markdown handler and then stop at the range
                // check below, so they never reach the FormatListener.
                if (button >= 10 && button <= 14) {
                    new MarkdownShortcutHandler().applyShortcut(
                            ((DetailNoteTextLayout) currentItem).getRichEditTextView(), button);
                }
                if (button < 0 || button > 5) {
                    return;
                }
                if (formatListener != null) {
                    formatListener.onButtonClick(
                            (DetailNoteTextLayout)currentItem, button, isChecked);
                }
            }

            @Override
            public void onCheck(int button, boolean isChecked) {
                // Deferred through the invoker, so currentItem is read when the Runnable runs, not
                // when the button was checked.
                invoker.invoke(() -> handleButtonClick(button, isChecked));
            }
        });
    }

    private boolean isTextItem() {
        return currentItem != null && currentItem instanceof DetailNoteTextLayout;
    }

    /**
     * Unchecks and enables buttons 0 to 5 and 10 to 14, skipping any listed in exclusive; null
     * skips none. For example, with {3}, bold keeps both its check and its enabled state.
     */
    private void resetButtons(int[] exclusive) {
        if (toolbar == null) {
            return;
        }
        for (int i = 0; i <= 14; ++i) {
            if (i > 5 && i < 10) {
                continue;
            }
            boolean inExclusive = false;
            if (exclusive != null) {
                for (int ex : exclusive) {
                    if (i == ex) {
                        inExclusive = true;
                        break;
                    }
                }
            }
            if (inExclusive) {
                continue;
            }
            toolbar.checkButton(i, false);
            toolbar.enableButton(i, true);
        }
    }

    /**
     * Enabling leaves check states alone; disabling also unchecks.
     */
    private void setButtonsEnabled(boolean enabled) {
        if (toolbar == null) {
            return;
        }
        for (int i = 0; i <= 14; ++i) {
            if (i > 5 && i < 10) {
                continue;
            }
            if (!enabled) {
                toolbar.checkButton(i, false);
            }
            toolbar.enableButton(i, enabled);
        }
    }

    private void updateForItem(NotesMixedViewItem item) {
        // Image items disable every button; any other item is treated as a text layout by the cast
        // below.
        if (item instanceof DetailNoteImageLayout) {
            setButtonsEnabled(false);
            return;
        }
        DetailNoteTextLayout textSpan = (DetailNoteTextLayout)item;
        RichEditTextView textView = textSpan.getRichEditTextView();
        RichEditItem info = textSpan.getAttInfo();
        // Bold is left out of the reset so its state survives until it is set at the end.
        resetButtons(new int[]{3});
        FormatBarView bar = this.toolbar;
        switch (info.getType()) {
            case TEXT_LIST:
                bar.enableButton(3, true);
                bar.enableButton(1, false);
                bar.checkButton(2, true);
                break;
            case TEXT_QUOTE:
                bar.enableButton(3, true);
                bar.enableButton(1, false);
                bar.checkButton(4, true);
                break;
            case TEXT_TODO:
                bar.enableButton(3, true);
                bar.enableButton(1, false);
                bar.checkButton(5, true);
                break;
            case TEXT_NORMAL:
                bar.enableButton(3, true);
                // Button 1 is checked only when the item's priority equals 17.
                bar.checkButton(1, info.getPriority() == 17);
                break;
            case TEXT_TITLE:
                // A title disables bold and checks button 0.
                bar.enableButton(3, false);
                bar.checkButton(3, false);
                bar.checkButton(0, true);
                bar.checkButton(1, info.getPriority() == 17);
                break;
            default:
                break;
        }
        // A locked item forces bold on by clicking it, which runs through the check listener and
        // invoker, then clears the lock so this happens once. Otherwise bold mirrors the
        // selection.
        if (info.isLocked()) {
            if (!bar.isButtonChecked(3)) {
                bar.clickButton(3);
            }
            info.setLocked(false);
        } else {
            bar.checkButton(3, LineUtils.isBoldSelected(textView));
        }
    }

    public void setItem(NotesMixedViewItem item) {
        // Detaching uses the old currentItem, so it must happen before the field is replaced.
        if (isTextItem()) {
            DetailNoteTextLayout layout = (DetailNoteTextLayout)currentItem;
            layout.setOnEditSelectionChangeListener(null);
            layout.setOnEditTypeChangeListener(null);
            layout.getRichEditTextView().removeOnKeyListener(editListener);
        }

        currentItem = item;
        // Null or non-text items leave every button disabled and unchecked.
        setButtonsEnabled(isTextItem());
        if (isTextItem()) {
            DetailNoteTextLayout textLayout = (DetailNoteTextLayout)currentItem;
            textLayout.setOnEditSelectionChangeListener(editListener);
            textLayout.setOnEditTypeChangeListener(editListener);
            textLayout.getRichEditTextView().addOnKeyListener(editListener);
            updateForItem(textLayout);
        }
    }

    public void hide() {
        toolbar.hide();
    }

    public void showFormat(int mode) {
        // With nothing current there is nothing to refresh, so the toolbar stays as it is.
        if (currentItem == null) {
           return;
        }
        toolbar.setFormatMode(mode);
        updateForItem(currentItem);
        toolbar.show();
    }
}
