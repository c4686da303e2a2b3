/*
 * Shows one rich-text block of a note, with a to-do checkbox, and keeps it in step with its bound
 * RichEditItem in both directions. reBindView pushes item state into the RichEditTextView, while
 * the text watcher, focus, selection and checkbox listeners write edits back into the item and
 * pass them on to the registered OnEditTextChangeListeners. Span upkeep is deferred: text changes
 * and forced or dirty rebinds call scheduleTextRefresh, which merges requests into one delayed
 * refreshSpans pass. That pass adds links and search highlights in preview mode and strips them in
 * edit mode. onFinishInflate has to run before the other methods, since it looks up the checkbox
 * and the text view they use.
 */
package com.mitara.notes.detail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitara.notes.MyURLSpan;
import com.mitara.notes.NotesApplication;
import com.mitara.notes.base.R;
import com.mitara.notes.factory.FeatureFactory;
import com.mitara.notes.rtf.RtfManager;
import com.mitara.notes.rtf.RichEditTextView;
import com.mitara.notes.utils.NotesUtil;
import com.mitara.notes.v2.detail.AIColorSpan;
import com.mitara.notes.widget.SimpleTextWatcher;
import com.mitara.notes.widget.notespic.DetailNoteEditText;
import com.mitara.notes.widget.notespic.NotesMixedView;
import com.mitara.notes.widget.notespic.NotesPicDragHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.DeviceModelInfo;
import unnamed.ForceTouchHelper;
import unnamed.NoteSpanUtils;
import unnamed.NotesLog;
import unnamed.RichEditItem;
import unnamed.ReadOnlyLayoutHandler;
import unnamed.ShareElementCompat;
import unnamed.NoteTextStyle;
import unnamed.AttachmentInfo;
import unnamed.AttachmentInfo.DisplayMode;
import unnamed.LineUtils;

public class DetailNoteTextLayout extends NotesMixedViewItem {
    /**
     * Kept free of duplicates by addOnEditTextChangeListener and walked in insertion order on
     * every text change and checkbox toggle.
     */
    private ArrayList<OnEditTextChangeListener> editTextChangeListeners = new ArrayList<OnEditTextChangeListener>();
    private CheckBox checkBox;
    private RichEditTextView richEditTextView;
    /**
     * Created on the first touch from the FeatureFactory and reused after that.
     */
    private ForceTouchHelper forceTouchDetector;
    /**
     * Last touch position, stored on every touch so the force-touch callback, which gets no event,
     * can find the line under the finger.
     */
    private float lastTouchX;
    private float lastTouchY;
    private OnEditSelectionChangeListener editSelectionChangeListener;
    private OnEditTypeChangeListener editTypeChangeListener;
    /**
     * True from the moment a span refresh is posted until it runs, so further requests in that
     * window are merged into the one already pending.
     */
    private boolean refreshPending = false;
    /**
     * While true, scheduleTextRefresh returns at once, so text changes do not queue span
     * refreshes.
     */
    private boolean suppressTextChanges = false;
    private boolean formatMenuEnabled;
    /**
     * Applied in place of per-item styles when the bound item lists no styles.
     */
    private ReadOnlyLayoutHandler fallbackAction = new ReadOnlyLayoutHandler();
    /**
     * Link span last opened by a tap in preview mode, kept so that dismissActionMenu can close its
     * menus.
     */
    private MyURLSpan selectedUrlSpan;

    public DetailNoteTextLayout(Context context) {
        super(context);
    }

    public DetailNoteTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailNoteTextLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Does nothing when the text is null or empty. In preview mode the links are built on a copy
     * of the text, stale highlights are removed from both, and the search text is highlighted
     * again on the copy. The copy's spans are then copied back onto the live text. In edit mode
     * links and highlights are only removed.
     */
    private void refreshSpans() {
        Editable editable = richEditTextView.getText();
        if (editable == null) {
            NotesLog.logNote("DetailNoteTextLayout", "Text content is null");
            return;
        }
        if (TextUtils.isEmpty(editable.toString())) {
            return;
        }
        if (inPreviewMode()) {
            Context context = getContext().getApplicationContext();
            Spannable spannable = NoteSpanUtils.linkifyUrls(new SpannableStringBuilder(editable), context);
            // Highlights are cleared from the live text as well as from the copy, which inherited
            // them, so that a changed or cleared search term leaves no old marks behind.
            NoteSpanUtils.removeSearchHighlight(editable);
            NoteSpanUtils.removeSearchHighlight(spannable);
            if (!TextUtils.isEmpty(mHighlightText)) {
                NoteSpanUtils.highlightAll(spannable, mHighlightText, context);
            }
            NoteSpanUtils.copySpans(spannable, 0, spannable.length(), editable);
        } else {
            NoteSpanUtils.removeUrlSpans(editable);
            NoteSpanUtils.removeSearchHighlight(editable);
        }
    }

    /**
     * Compares only the AIColorSpan arrays, through Arrays.equals, so both the count and the order
     * of the spans must match; two texts without AI spans count as equal.
     */
    private boolean areSpansEqual(Spannable spannable1, Spannable spannable2) {
        AIColorSpan[] spans1 = spannable1.getSpans(0, spannable1.length(), AIColorSpan.class);
        AIColorSpan[] spans2 = spannable2.getSpans(0, spannable2.length(), AIColorSpan.class);
        return Arrays.equals(spans1, spans2);
    }

    /**
     * Sets the edit mode of the text view from the item's display mode, applies each of the item's
     * styles (or the fallback when there are none), and then passes the padding flag to the text
     * view. reBindView sets that flag when the text ends with a newline.
     */
    private void applyAttInfo(RichEditItem attInfo, boolean updatePadding) {
        boolean editMode = attInfo.getDisplayMode() == DisplayMode.EDIT;
        richEditTextView.resetEditMode(editMode);
        List<NoteTextStyle> styles = attInfo.getElements();
        if (styles.isEmpty()) {
            fallbackAction.applyTo(this);
        } else {
            for(NoteTextStyle style : styles) {
                style.applyTo(this);
            }
        }
        richEditTextView.updatePadding(updatePadding);
    }

    @SuppressLint("NewApi")
    private void updateDataObserver() {
        AttachmentInfo attInfo = getAttInfo();
        // The view is the RtfManager's current item only while it is attached, not temporarily
        // detached, and its item is in EDIT mode; in every other case it is cleared.
        if (isAttachedToWindow() && !isTemporarilyDetachedInner()
            && attInfo.getDisplayMode() == DisplayMode.EDIT) {
            RtfManager.getInstance().setCurrentItem(this);
        } else {
            RtfManager.getInstance().clearCurrentItem(this);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupEditText(RichEditTextView editText) {
        // AI selection events go to the nearest NotesMixedView ancestor, found by walking up the
        // parents; if there is no such ancestor the event is dropped.
        editText.setOnSelectionAIListener(new DetailNoteEditText.OnSelectionAIListener() {
            @Override
            public void onSelectionAIChanged(TextView tv, String text) {
                ViewParent parent = getParent();
                while (parent != null && !(parent instanceof NotesMixedView)) {
                    parent = parent.getParent();
                }
                if (parent != null) {
                    ((NotesMixedView)parent).getOnSelectionAIListener().onSelectionAIChanged(tv, text);
                }
            }
        });
        editText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
                super.onTextChanged(s, start, before, count);
                AttachmentInfo item = getAttInfo();
                // The item gets a new SpannableStringBuilder copy of the text on every change, so
                // it mirrors the field without sharing its buffer.
                if (item != null) {
                    item.setText(new SpannableStringBuilder(s));
                }
                // Listeners are told only when the changed text is an Editable.
                if (s instanceof Editable) {
                    for (OnEditTextChangeListener listener : editTextChangeListeners) {
                        listener.onTextChanged(DetailNoteTextLayout.this, (Editable) s, start, before, count);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every finished edit asks for a span refresh; the pending flag merges a burst of
                // edits into one pass.
                scheduleTextRefresh();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
                super.beforeTextChanged(s, start, count, after);
                if (s instanceof Editable) {
                    for (OnEditTextChangeListener listener : editTextChangeListeners) {
                        listener.beforeTextChanged(DetailNoteTextLayout.this, (Editable) s, start, count, after);
                    }
                }
            }
        });
        editText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (forceTouchDetector == null) {
                    Context context = getContext();
                    forceTouchDetector = FeatureFactory.getFactory(context).getForceTouchDetector(context);
                    forceTouchDetector.setOnForceTouchListener(new ForceTouchHelper.OnForceTouchListener() {
                        @Override
                        public void onForceTouch() {
                            // Uses the coordinates stored by the touch handler below to take the
                            // text of the line under the finger; blank lines are not shared.
                            CharSequence subSequence = editText.getLineTextAt(lastTouchX, lastTouchY);
                            if (subSequence != null && !TextUtils.isEmpty(subSequence.toString().trim())) {
                                ShareElementCompat.startTextSimple(editText, NotesApplication.getAppContext(), subSequence, true);
                            }
                        }
                    });
                }
                // Stored before the detector sees the event, so a force touch it detects during
                // this event reads the current position.
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                forceTouchDetector.handleTouchEvent(view, event);
                Spanned text = editText.getText();
                // A link opens only in preview mode, on finger up, over actual text, and with no
                // selection range, so lifting the finger at the end of a drag selection does not
                // follow a link.
                if (inPreviewMode() && event.getAction() == MotionEvent.ACTION_UP &&
                        editText.isTouchOnText(event.getX(), event.getY()) &&
                        editText.getSelectionStart() == editText.getSelectionEnd() ) {
                    int position = editText.getOffsetForPosition(event.getX(), event.getY());
                    // When spans overlap at the tapped offset, only the first one is opened.
                    MyURLSpan[] items = text.getSpans(position, position, MyURLSpan.class);
                    if (items.length > 0) {
                        selectedUrlSpan = items[0];
                        selectedUrlSpan.onClick(editText);
                        // Returning true consumes the tap; returning false leaves normal text view
                        // handling in place.
                        return true;
                    }
                }
                return false;
            }
        });
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                final AttachmentInfo item = getAttInfo();
                if (item != null) {
                    // Losing focus saves the selection in the item. Regaining focus with the caret
                    // at 0 restores the saved selection, clamped to the current length. For
                    // example, a saved selection of {5, 12} on an 8-character text becomes (5, 8),
                    // and {10, 12} becomes (8, 8).
                    if (!hasFocus) {
                        item.setSelection(new int[] { editText.getSelectionStart(), editText.getSelectionEnd() });
                    } else {
                        int start = editText.getSelectionStart();
                        int end = editText.getSelectionEnd();
                        if (start == end && end == 0) {
                            int[] selection = item.getSelection();
                            if (selection != null) {
                                start = Math.max(0, selection[0]);
                                start = Math.min(start, editText.length());
                                end = Math.min(editText.length(), selection[1]);
                                end = Math.max(end, 0);
                                editText.setSelection(start, end);
                            }
                        }
                    }
                }
            }
        });
        // Passes the selection to the registered listener first and then marks this text view as
        // the selected one in the nearest NotesMixedView ancestor.
        editText.setOnSelectionChangeListener(new RichEditTextView.OnSelectionChangeListener() {
            @Override
            public void onSelectionChange(int selStart, int selEnd) {
                if (editSelectionChangeListener != null) {
                    editSelectionChangeListener.onEditSelectionChanged(editText, selStart, selEnd);
                }
                ViewParent parent = getParent();
                while (parent != null && !(parent instanceof NotesMixedView)) {
                    parent = parent.getParent();
                }
                if (parent != null) {
                    ((NotesMixedView)parent).setSelectedEditTextView(editText);
                }
            }
        });
        editText.setOnEditModeChangedListener(new RichEditTextView.OnEditModeChangedListener() {
            @Override
            public void onEditModeChanged(RichEditTextView eTextView, boolean editMode) {
                // Only a switch into edit mode is passed up; leaving edit mode is not reported
                // from here.
                if (editMode) {
                    requestEditMode();
                }
            }
        });
    }


    /**
     * Schedules a delayed refresh of the link and highlight spans,
     * coalescing requests made while one is already pending.
     */
    private void scheduleTextRefresh() {
        // Requests are dropped while text changes are suppressed or a refresh is already pending.
        // For example, three keystrokes within 100 ms of the first one result in a single
        // refreshSpans pass.
        if (suppressTextChanges) {
            return;
        }
        if (refreshPending) {
            return;
        }
        refreshPending = true;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // The flag is cleared before the refresh runs, so any request from this point on
                // posts a new pass.
                refreshPending = false;
                refreshSpans();
            }
        }, 100);
    }

    /**
     * Removes empty bold spans from the text; reBindView calls it just before leaving edit mode.
     */
    private void clearTextSpans() {
        Editable text = richEditTextView.getText();
        if (text != null) {
            NoteSpanUtils.removeEmptyBold(text);
        }
    }

    private void setupCheckBox(CheckBox checkBox) {
        Resources res = checkBox.getContext().getResources();
        int width = (int) res.getDimension(R.dimen.rtf_checkbox_size);
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) checkBox.getLayoutParams();
        // Centers the checkbox on the first text line using (lineHeight - size) / 2 in integer
        // arithmetic; for example, a 60 px line and a 40 px box give a top margin of 10.
        layoutParams.topMargin = (NotesUtil.getLineHeight(getContext()) - width)/2;
        checkBox.setLayoutParams(layoutParams);
        // A toggle first stores the checked state in the item and then calls onTodoChanged on
        // every listener, even when no item is bound.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                RichEditItem item = getAttInfo();
                if (item != null) {
                    item.setTodoChecked(isChecked);
                }
                for (OnEditTextChangeListener listener : editTextChangeListeners) {
                    listener.onTodoChanged(DetailNoteTextLayout.this);
                }
            }
        });
    }

    @Override
    public void addInputFilter(InputFilter inputFilter) {
        richEditTextView.addInputFilter(inputFilter);
    }

    public void addOnEditTextChangeListener(OnEditTextChangeListener listener) {
        if (!editTextChangeListeners.contains(listener)) {
            editTextChangeListeners.add(listener);
        }
    }

    /**
     * Does nothing until a link has been tapped at least once.
     */
    public void dismissActionMenu() {
        if (selectedUrlSpan != null) {
            selectedUrlSpan.dismissMenus();
        }
    }

    @Override
    public RichEditItem getAttInfo() {
        // Throws ClassCastException if the bound item is an AttachmentInfo of another type.
        return (RichEditItem) super.getAttInfo();
    }

    public CheckBox getCheckBox() {
        return checkBox;
    }

    @Override
    public int getContentHeight() {
        // Height of the text view alone, not of the whole layout with the checkbox.
        return richEditTextView.getHeight();
    }

    public RichEditTextView getRichEditTextView() {
        return richEditTextView;
    }

    /**
     * The host tells whether its format menu is offered for this text.
     */
    public void setFormatMenuEnabled(boolean enabled) {
        formatMenuEnabled = enabled;
    }

    public void hideAiMenu(boolean force) {
        richEditTextView.hideAiMenu(force);
    }

    /** While AI text is being generated into the item, its AI menu is not offered. */
    public void setGenerating(boolean generating) {
        hideAiMenu(generating);
    }

    /**
     * Controls the guard at the start of scheduleTextRefresh.
     */
    public void setSuppressTextChanges(boolean suppress) {
        suppressTextChanges = suppress;
    }

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onAttachedToWindow() {
        // Registers or clears this view as the current RTF item, depending on attachment and
        // display mode.
        updateDataObserver();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The checkbox is set up before the text view because its top margin needs only the line
        // height, not the text view.
        checkBox = findViewById(R.id.rtf_checkbox);
        setupCheckBox(checkBox);
        richEditTextView = findViewById(R.id.list_rtf_view);
        // Typeface is fixed to the normal default before the listeners are attached.
        richEditTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        setupEditText(richEditTextView);
        float scale = NotesUtil.getCurrentTextScale();
        // The checkbox is scaled only when the current text scale is exactly 1.2.
        if(scale == 1.2f){
            checkBox.setScaleX(scale);
            checkBox.setScaleY(scale);
        }
    }

    @Override
    public void onFinishTemporaryDetach() {
        // Runs the same current-item check again once the temporary detach ends.
        updateDataObserver();
    }

    @SuppressLint("NewApi")
    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return super.onGenericMotionEvent(event);
    }

    @Override
    public boolean performClick() {
        // With an item bound, enters edit mode and shows the keyboard before the normal click
        // handling.
        AttachmentInfo att = getAttInfo();
        if (att != null) {
            richEditTextView.enterEditMode();
            NotesUtil.showInputMethod(richEditTextView);
        }
        return super.performClick();
    }

    /**
     * force is true when called from setAttInfo and false when called from the queued data
     * refresh. Items other than RichEditItem are ignored.
     */
    @Override
    protected void reBindView(AttachmentInfo data, boolean force) {
        if (!(data instanceof RichEditItem)) {
            return;
        }
        final RichEditItem richEditItem = (RichEditItem) data;
        richEditTextView.setType(richEditItem.getType());
        // On a forced rebind with no pending item changes, styles are not reapplied while the view
        // has transient state. In both cases the changed flag is then cleared and the type
        // listener is told the type and priority.
        if (force || richEditItem.hasChanges()) {
            if (!hasTransientState() || richEditItem.hasChanges()) {
                applyAttInfo(richEditItem, data.getText().toString().endsWith("\n"));
            }
            richEditItem.clearChanged();
            OnEditTypeChangeListener listener = editTypeChangeListener;
            if (listener != null) {
                listener.onEditTypeChanged(this, richEditItem.getType(), richEditItem.getPriority());
            }
        } else {
            // On an unforced rebind with no pending changes, styles are reapplied with padding
            // only on the device model tested here, and only when the text ends with a newline.
            if (DeviceModelInfo.isSamsungNote8Device() && data.getText().toString().endsWith("\n")) {
                applyAttInfo(richEditItem, true);
            }
        }
        Editable oldContent = richEditTextView.getText();
        Spannable newContent = richEditItem.getText();
        // Replace the shown text only when its content or AI color spans differ.
        if (!LineUtils.isSameStyle(oldContent, newContent) ||
                !areSpansEqual(oldContent, newContent)) {
            richEditTextView.setText(newContent);
            if (richEditItem.getDisplayMode() == AttachmentInfo.DisplayMode.EDIT
                    && richEditItem.getSelection() == null) {
                // In edit mode with no saved selection, the caret goes to the end; for example, a
                // new 20-character text puts it at 20.
                richEditTextView.setSelection(newContent.length());
            }
        }
        // On a forced or dirty rebind, spans are refreshed, the mode-changed flag is cleared and
        // the current-item registration is updated. The actual edit-mode switch is posted so that
        // it runs on a later pass of the message loop.
        if (force || richEditItem.isDirty()) {
            scheduleTextRefresh();
            richEditItem.clearModeChanged();
            updateDataObserver();
            this.post(new Runnable() {
                @Override
                public void run() {
                    if (richEditItem.getDisplayMode() == DisplayMode.EDIT) {
                        richEditTextView.enterEditMode();
                    } else {
                        // Empty bold spans are removed before the text view leaves edit mode.
                        clearTextSpans();
                        richEditTextView.exitEditMode();
                    }
                }
            });
        }
    }

    @Override
    public void removeInputFilter(InputFilter inputFilter) {
        richEditTextView.removeInputFilter(inputFilter);
    }

    public void removeOnEditTextChangeListener(OnEditTextChangeListener listener) {
        editTextChangeListeners.remove(listener);
    }

    @Override
    public boolean requestRectangleOnScreen(Rect rectangle) {
        // A null rectangle means the whole text view is asked to be made visible.
        if (rectangle == null) {
            return richEditTextView.requestRectangleOnScreen(new Rect(0, 0,
                    richEditTextView.getWidth(), richEditTextView.getHeight()));
        }
        return super.requestRectangleOnScreen(rectangle);
    }

    public void setOnEditSelectionChangeListener(OnEditSelectionChangeListener listener) {
        editSelectionChangeListener = listener;
    }

    public void setOnEditTypeChangeListener(OnEditTypeChangeListener listener) {
        editTypeChangeListener = listener;
    }

    /**
     * Receives the text view and the new selection bounds on every selection change.
     */
    public interface OnEditSelectionChangeListener {
        void onEditSelectionChanged(TextView textView, int selStart, int selEnd);
    }

    /**
     * Gets the changing Editable before and after each edit, along with checkbox toggles.
     */
    public interface OnEditTextChangeListener {
        void onTextChanged(DetailNoteTextLayout view, Editable s, int start, int before, int count);
        void beforeTextChanged(DetailNoteTextLayout view, Editable s, int start, int count, int after);
        void onTodoChanged(DetailNoteTextLayout view);
    }

    /**
     * Told about the item's type and priority after each forced or changed rebind.
     */
    public interface OnEditTypeChangeListener {
        void onEditTypeChanged(DetailNoteTextLayout view, NotesPicDragHelper.Type type, int priority);
    }
}
