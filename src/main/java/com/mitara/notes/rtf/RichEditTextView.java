/*
 * Implements one editable text block of a note that can be shown as plain, detail, title, list, or
 * quote text, with a bullet or quote mark drawn as a left compound drawable. Line spacing and
 * vertical padding are computed from the current font metrics so that every style keeps the fixed
 * line height given by NotesUtil.getLineHeight. The view starts unfocusable, and an edit-mode flag
 * becomes true on a tap, long click, accessibility click, drag or context-menu action, which makes
 * it focusable and notifies a listener. Typed spaces and line breaks are passed through an input
 * filter, delete keys through onKeyDown, and other keys through a chain of key listeners, so the
 * host can take over these keys. Drag events move the cursor and insert dropped clip content, and
 * text-boom callbacks go to the nearest NotesMixedView ancestor.
 */
package com.mitara.notes.rtf;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Layout;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.DragEvent;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.RequiresApi;
import androidx.core.view.ViewCompat;

import com.draberen.notes.skin.framework.SkinManager;
import com.mitara.notes.base.R;
import com.mitara.notes.detail.DetailNoteTextLayout;
import com.mitara.notes.factory.FeatureFactory;
import com.mitara.notes.utils.NotesUtil;
import com.mitara.notes.widget.notespic.DetailNoteEditText;
import com.mitara.notes.widget.notespic.NotesMixedView;
import com.mitara.notes.widget.notespic.NotesPicDragHelper;

import java.util.ArrayList;

import unnamed.AttachmentInfo;
import unnamed.DeviceModelInfo;
import unnamed.NotesLog;
import unnamed.OnTextBoomListener;
import unnamed.ResourceCompat;

/**
 * Registers itself with the text-boom provider at construction and answers those callbacks by
 * forwarding them to the enclosing NotesMixedView.
 */
public class RichEditTextView extends DetailNoteEditText implements OnTextBoomListener {
    /**
     * Bullet for list style; its bounds are listHeadWidth wide and 0 high, and applyListStyle
     * replaces it with a recolored copy that keeps these bounds and the dot position.
     */
    private DotDrawable bulletDrawable;

    /**
     * Extra spacing added to each line: the target line height minus the ascent-to-descent height
     * of the current font, recomputed whenever the text size changes.
     */
    private float lineSpacing;

    private int quoteTextColor;

    private float quoteFontSize;

    private float quoteMarginLeft;

    private float listPointRadius;

    private int listHeadWidth;

    private float listMarginLeft;

    private float titleFontSize;

    /**
     * Wrapper whose own bounds reserve the quote head width; applyQuoteStyle swaps in a freshly
     * loaded inner drawable each time the style is applied.
     */
    private CenteredDrawable quoteHeadDrawable;

    private GestureDetector gestureDetector;

    /**
     * Only setType changes this, and setType ignores TEXT_BOLD, TEXT_CENTER and TEXT_LINE, so the
     * previous value stays when one of those is passed.
     */
    private NotesPicDragHelper.Type type = NotesPicDragHelper.Type.TEXT_NORMAL;

    private boolean editMode;

    private OnSelectionChangeListener selectionChangeListener;

    private OnEditModeChangedListener editModeListener;

    private OnSelectionEventListener selectionEventListener;

    /**
     * Cleared while setText runs and while a delete key is offered to keyDownListener, so text
     * changed in those paths is not sent through TypeAwareInputFilter.
     */
    private boolean enableFilters = true;

    /**
     * Mirror of the array handed to setFilters; add and remove edit this list and then rebuild the
     * whole array from it.
     */
    private ArrayList<InputFilter> inputFilters = new ArrayList<>();

    /**
     * These four originals are captured in the two-argument constructor before any style is
     * applied, and the apply*Style methods restore padding and text size from them.
     */
    private ColorStateList originalTextColors;

    private float originalTextSize;

    private int originalPaddingLeft;

    private int originalPaddingRight;

    /**
     * Distance from font top to bottom, which is wider than ascent to descent; set by
     * updateLineSpacing and used by updatePadding.
     */
    private int fontHeight;

    protected OnKeyDownListener keyDownListener;

    /**
     * Head of a singly linked list of key listeners, offered keys other than TAB and DEL in the
     * order they were added.
     */
    private KeyListenerNode keyListenerChain;

    /**
     * Starts true; onLongPress sets it, and a tap while text is selected clears it; while it is
     * true, onStartTemporaryDetach skips the superclass call.
     */
    boolean longPressed = true;

    /**
     * Only the two-argument constructor sets up attributes, drawables, the gesture detector, the
     * input filter and line spacing; this constructor and the three-argument one leave those
     * fields at their defaults.
     */
    public RichEditTextView(Context context) {
        super(context);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @RequiresApi(api = Build.VERSION_CODES.P)
    public RichEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Read before any style method runs, so these hold the values from the layout and theme.
        originalPaddingLeft = getPaddingLeft();
        originalPaddingRight = getPaddingRight();
        originalTextColors = getTextColors();
        originalTextSize = getTextSize();
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RichEditTextView);
        if (ta != null) {
            quoteTextColor = ta.getColor(R.styleable.RichEditTextView_rtfQuoteTextColor,
                    Color.BLACK);
            // A missing dimension attribute yields -1 here and in the reads below.
            quoteFontSize = ta.getDimension(R.styleable.RichEditTextView_rtfQuoteFontSize, -1);
            quoteMarginLeft = ta.getDimension(
                    R.styleable.RichEditTextView_rtfQuoteContentMarginLeft,
                    -1);
            int pointColor = ta.getColor(
                    R.styleable.RichEditTextView_rtfListPointColor, Color.BLACK);
            listPointRadius = ta.getDimension(
                    R.styleable.RichEditTextView_rtfListPointRadius, -1);
            listHeadWidth = (int) ta.getDimension(
                    R.styleable.RichEditTextView_rtfListHeadWidth, -1);
            listMarginLeft = ta.getDimension(
                    R.styleable.RichEditTextView_rtfListContentMarginLeft, -1);
            titleFontSize = ta.getDimension(
                    R.styleable.RichEditTextView_rtfTitleFontSize, -1);
            float headWidth = ta.getDimension(
                    R.styleable.RichEditTextView_rtfQuoteHeadWidth, -1);
            Drawable quoteHeadDrawable = ta.getDrawable(
                    R.styleable.RichEditTextView_rtfQuoteHeadDrawable);
            int dWidth = quoteHeadDrawable.getIntrinsicWidth();
            int dHeight = quoteHeadDrawable.getIntrinsicHeight();

            // Only an exact text scale of 1.2 enlarges these sizes; for example an original text
            // size of 40px becomes 48px, and any other scale leaves them unchanged.
            final float scale = NotesUtil.getCurrentTextScale();
            if (scale == 1.2f) {
                originalTextSize = originalTextSize * scale;
                titleFontSize = titleFontSize * scale;
                listPointRadius = listPointRadius * scale;
                quoteFontSize = quoteFontSize * scale;
                dWidth = (int) (dWidth * scale);
                dHeight = (int) (dHeight * scale);
            }
            // The inner drawable is sized at its (possibly scaled) intrinsic size, while the
            // wrapper gets width headWidth and height 0, so the TextView reserves headWidth of
            // horizontal space for it.
            quoteHeadDrawable.setBounds(new Rect(0, 0, dWidth, dHeight));
            this.quoteHeadDrawable = new CenteredDrawable(quoteHeadDrawable);
            this.quoteHeadDrawable.setBounds(new Rect(0, 0, (int) headWidth, 0));
            Rect bounds = new Rect(0, 0, listHeadWidth, 0);
            bulletDrawable = new DotDrawable(listPointRadius, pointColor);
            bulletDrawable.setBounds(bounds);
            // getLineSpacing returns the lineSpacing field, which is still 0 here because
            // updateLineSpacing runs later, so the dot's y is half the current line height; for a
            // 60px line height it is 30.
            float offset = getLineHeight() - getLineSpacing();
            bulletDrawable.setPointPosition(bounds.centerX(), (int) (offset / 2));
            ta.recycle();

            // Drag shadow of 1x1 pixel, effectively invisible
            class ZeroSizeShadowBuilder extends DragShadowBuilder {

                @Override
                public void onProvideShadowMetrics(Point outShadowSize, Point outShadowTouchPoint) {
                    outShadowSize.set(1, 1);
                    outShadowTouchPoint.set(0, 0);
                }
            }
            DragShadowBuilder builder = new ZeroSizeShadowBuilder();
            // Gives the view a tiny drag shadow so dragging its text shows nothing visible under
            // the finger.
            ViewCompat.updateDragShadow(this, builder);
        }
        // Fed every touch event from onTouchEvent before the TextView handles it.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // After a long press leaves a selection, the next tap does not enter edit mode; it
                // dispatches a synthetic ACTION_UP at the tap point and clears longPressed, so the
                // tap after that one enters edit mode.
                if (longPressed && getSelectionStart() != getSelectionEnd()) {
                    longPressed = false;
                    MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(),
                            SystemClock.uptimeMillis() + 100, MotionEvent.ACTION_UP, e.getX(), e.getY(), 0);
                    dispatchTouchEvent(event);
                } else {
                    enterEditMode();
                }
                // Returning false leaves the tap unconsumed by the detector.
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                super.onLongPress(e);
                longPressed = true;
            }
        });
        // Goes through addInputFilter so the filter is recorded in inputFilters and survives later
        // add/remove calls.
        addInputFilter(new TypeAwareInputFilter());
        setTextBoomListener(this);
        setIncludeFontPadding(false);
        setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN);
        // Not focusable until requestEditMode turns on focusable-in-touch-mode.
        setFocusable(false);
        // The watcher is installed before the first spacing is applied, and both need the paint's
        // current font, which super has already set from the attributes.
        installLineSpacingWatcher();
        updateLineSpacing();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            setFallbackLineSpacing(false);
        }
    }

    private float getOppoOffset() {
        if (DeviceModelInfo.isOppoDevice()) {
            return (float) 1.5;
        }
        return 0f;
    }

    /**
     * The watcher is skipped on devices matched by DeviceModelInfo.isSmartisanLikeDevice and on
     * API 21 or lower.
     */
    private void installLineSpacingWatcher() {
        if (!DeviceModelInfo.isSmartisanLikeDevice() && Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Reset and re-apply the line spacing on every change
                    setLineSpacing(0, 1);
                    setLineSpacing(lineSpacing, 1);
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }

    }

    public RichEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Offers a single typed space or line break to keyDownListener before it is inserted; when the
     * listener returns true, the filter returns an empty string and the character is dropped. Text
     * of more than one character, such as a paste containing a line break, does not equal " " or
     * "\n" and passes unchanged.
     */
    class TypeAwareInputFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                int dstart, int dend) {
            // Returning source unchanged keeps the insertion as typed while filtering is turned
            // off.
            if (!getEnableFilters()) {
                return source;
            }
            NotesPicDragHelper.Type type = getType();
            switch (type) {
                case TEXT_NORMAL:
                    // Space is offered to the listener only in TEXT_NORMAL; the other block types
                    // below offer only the line break.
                    if (source.toString().equals(" ")) {
                        if (keyDownListener != null
                                && keyDownListener.onKeyDown2(RichEditTextView.this, dstart, dend,
                                        KeyEvent.KEYCODE_SPACE, true, true)) {
                            return "";
                        }
                    } else if (source.toString().equals("\n")) {
                        if (keyDownListener != null
                                && keyDownListener.onKeyDown2(RichEditTextView.this, dstart, dend,
                                KeyEvent.KEYCODE_ENTER, true, true)) {
                            return "";
                        }
                    }
                    return source;
                case TEXT_BOLD:
                case TEXT_CENTER:
                case TEXT_LINE:
                    return source;
                case TEXT_QUOTE:
                case TEXT_TODO:
                case TEXT_TITLE:
                case TEXT_LIST:
                    if (source.toString().equals("\n")) {
                        if (keyDownListener != null
                                && keyDownListener.onKeyDown2(RichEditTextView.this, dstart, dend,
                                KeyEvent.KEYCODE_ENTER, true, true)) {
                            return "";
                        }
                    }
                    return source;
                default:
                    return source;
            }

        }

    }

    /**
     * Walks up the view parents to the first NotesMixedView; returns 2 when its text format is 1,
     * 1 for any other format, and 0 when no such ancestor exists.
     */
    public int getBoomType() {
        View child = this;
        while (child.getParent() != null && child.getParent() instanceof View) {
            child = (View) child.getParent();
            if (child instanceof NotesMixedView) {
                break;
            }
        }
        if (child instanceof NotesMixedView) {
            int style = ((NotesMixedView)child).getTextFormat();
            return 1 == style ? 2 : 1;
        }
        return 0;
    }

    @Override
    public void onTextBoom(View boomView, int start, int end, int textLength) {
        View child = this;
        while (child.getParent() != null && child.getParent() instanceof View) {
            child = (View) child.getParent();
            if (child instanceof NotesMixedView) {
                break;
            }
        }
        if (child instanceof NotesMixedView) {
            ((NotesMixedView) child).onTextBoom(boomView, start, end, textLength);
        }
    }

    /**
     * The constructor passes this view as the listener, so the provider's callbacks come back to
     * onTextBoom.
     */
    private void setTextBoomListener(OnTextBoomListener mOnTextBoomListener) {
        FeatureFactory.getFactory(getContext()).getTextBoomProvider(getContext())
                .setTextBoomListener(RichEditTextView.this, mOnTextBoomListener);
    }

    private boolean isAllowedType(NotesPicDragHelper.Type type) {
        if (type == NotesPicDragHelper.Type.TEXT_BOLD
                || type == NotesPicDragHelper.Type.TEXT_CENTER
                || type == NotesPicDragHelper.Type.TEXT_LINE) {
            return false;
        }
        return true;
    }

    /**
     * TEXT_BOLD, TEXT_CENTER and TEXT_LINE are rejected by isAllowedType and leave the current
     * type in place.
     */
    public void setType(NotesPicDragHelper.Type type) {
        if (isAllowedType(type)) {
            this.type = type;
        }
    }

    public float getLineSpacing() {
        return lineSpacing;
    }

    public NotesPicDragHelper.Type getType() {
        return type;
    }

    /**
     * Both setTextSize overloads recompute spacing so the new font still lands on the fixed line
     * height; the apply*Style methods rely on this when they change the size.
     */
    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        updateLineSpacing();
    }

    @Override
    public void setTextSize(float size) {
        super.setTextSize(size);
        updateLineSpacing();
    }

    /**
     * Example: target line height 72px with ascent -38 and descent 10 gives fh 48 and lineSpacing
     * 24, applied with multiplier 1. fontHeight comes from top and bottom instead, which are at
     * least as far apart.
     */
    private void updateLineSpacing() {
        Paint.FontMetricsInt fm = getPaint().getFontMetricsInt();
        fontHeight = Math.abs(fm.top - fm.bottom);
        float fh = Math.abs(fm.ascent - fm.descent);
        lineSpacing = NotesUtil.getLineHeight(getContext()) - fh;
        setLineSpacing(lineSpacing, 1f);
        invalidate();
    }

    /**
     * Top padding is line height minus (bottom padding minus 18% of fontHeight) minus fontHeight;
     * e.g. line height 72, bottom padding 10 and fontHeight 50 give 72 - 1 - 50 = 21. The bottom
     * padding then depends on device checks and API level, and may be negative on API 29.
     */
    public void updatePadding(boolean isTextFormatT) {
        int currentPadding = getContext().getResources().getDimensionPixelSize(
                R.dimen.rtf_text_margin_bottom);
        // With text scale exactly 1.2 the larger bottom-margin dimension is used in the
        // top-padding formula.
        if (NotesUtil.getCurrentTextScale() == 1.2f) {
            currentPadding = getContext().getResources().getDimensionPixelSize(
                    R.dimen.rtf_text_margin_bottom_big);
        }
        final int paddingBottom = currentPadding;
        float paddingTop;

        paddingTop = NotesUtil.getLineHeight(getContext()) - (paddingBottom - fontHeight * 0.18f) - fontHeight;
        if (DeviceModelInfo.isSupportedDevice() || DeviceModelInfo.isSamsungNote8Device()) {
            float paddingTop1;
            float currentLineSpacing = lineSpacing;

            // Bottom padding here is half the line spacing: spacing 24 gives 12, while an odd or
            // fractional spacing such as 23 gives floor(11.5) - 1 = 10.
            float paddingBottom1 = currentLineSpacing / 2.0f;
            if (currentLineSpacing % 2.0f == 0.0f) {
                paddingTop1 = paddingBottom1;
            } else
                paddingTop1 = (int) Math.floor(paddingBottom1) - 1;
            // Only for the text-format flag on this device check is the full lineSpacing added to
            // the bottom padding.
            if (isTextFormatT && DeviceModelInfo.isSamsungNote8Device()) {
                setPadding(getPaddingLeft(), (int) paddingTop, getPaddingRight(),
                        (int) (paddingTop1 + lineSpacing));
            } else {
                setPadding(getPaddingLeft(), (int) paddingTop, getPaddingRight(),
                        (int) paddingTop1);
            }
        } else if (DeviceModelInfo.isOppoDevice() || DeviceModelInfo.isOnePlusDevice()) {
            setPadding(getPaddingLeft(), (int) paddingTop, getPaddingRight(), (int) paddingTop);
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            setPadding(getPaddingLeft(), (int) paddingTop, getPaddingRight(),
                    -(int) paddingTop);
        } else {
            setPadding(getPaddingLeft(), (int) paddingTop, getPaddingRight(),
                    (int) paddingTop);
        }
    }

    /**
     * Centers the text and restores the original side padding; typeface, text size and color are
     * left as the previous style set them.
     */
    public void applyNormalStyle() {
        setGravity(Gravity.CENTER);
        setPadding(originalPaddingLeft, getPaddingTop(), originalPaddingRight, getPaddingBottom());
        setCompoundDrawables(null, null, null, null);
        setAlpha(1f);
    }

    /**
     * Replaces the bullet with one colored for the current light or dark theme, copying the old
     * bounds and dot point so the position computed in the constructor is kept.
     */
    public void applyListStyle() {
        setGravity(Gravity.LEFT);
        setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        setPadding((int) listMarginLeft, getPaddingTop(), originalPaddingRight, getPaddingBottom());
        setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize);
        setAlpha(1f);
        int listPointColor = getContext().getResources().getColor(R.color.rtf_list_icon_color);

        if (NotesUtil.isDarkMode()) {
            listPointColor = getContext().getResources().getColor(R.color.rtf_list_icon_color_dark);
        }
        float radius = listPointRadius;
        final float scale = NotesUtil.getCurrentTextScale();
        // listPointRadius was already multiplied by 1.2 in the constructor at this scale, so here
        // it is multiplied again.
        if (scale == 1.2f) {
            radius = radius * scale;
        }
        Rect bounds = bulletDrawable.getBounds();
        Point p = bulletDrawable.point;
        bulletDrawable = new DotDrawable(radius, listPointColor);
        bulletDrawable.setBounds(bounds);
        bulletDrawable.point = p;
        setCompoundDrawables(bulletDrawable, null, null, null);
    }

    /**
     * Same as the detail style's text setup but with zero left padding and the current vertical
     * padding kept.
     */
    public void applyTextStyle() {
        setGravity(Gravity.LEFT);
        setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        setPadding(0, getPaddingTop(), originalPaddingRight, getPaddingBottom());
        setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize);
        setCompoundDrawables(null, null, null, null);
        setAlpha(1f);
    }

    /**
     * Loads the quote mark and text color for the current theme on every call, overwriting the
     * color read from attributes, then scales the mark at text scale 1.2 and installs it inside
     * the wrapper, whose bounds keep the head width.
     */
    public void applyQuoteStyle() {
        setGravity(Gravity.LEFT);
        setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        setPadding((int) quoteMarginLeft, getPaddingTop(), originalPaddingRight, getPaddingBottom());
        Drawable dr = ResourceCompat.getDrawable(getContext(), R.drawable.note_quote_editing_sign);
        quoteTextColor = getContext().getResources().getColor(R.color.detail_note_quote_text_color);
        if (NotesUtil.isDarkMode()) {
            quoteTextColor = getContext().getResources().getColor(R.color.detail_note_quote_text_color_dark);
            dr = ResourceCompat.getDrawable(getContext(), R.drawable.note_quote_editing_sign_dark);
        }
        int dWidth = dr.getIntrinsicWidth();
        int dHeight = dr.getIntrinsicHeight();
        final float scale = NotesUtil.getCurrentTextScale();
        if (scale == 1.2f) {
            dWidth = (int) (dWidth * scale);
            dHeight = (int) (dHeight * scale);
        }
        dr.setBounds(new Rect(0, 0, dWidth, dHeight));
        setAlpha(1f);
        setTextColor(quoteTextColor);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, quoteFontSize);
        quoteHeadDrawable.drawable = dr;
        setCompoundDrawables(quoteHeadDrawable, null, null, null);
    }

    /**
     * Zeroes vertical padding and applies the text color through SkinManager so it follows the
     * active skin.
     */
    public void applyDetailStyle() {
        setGravity(Gravity.LEFT);
        setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        setPadding(originalPaddingLeft, 0, originalPaddingRight, 0);
        SkinManager.getSharedInstance().setTextColor(this, R.color.font_detail);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize);
        setCompoundDrawables(null, null, null, null);
        setAlpha(1f);
    }

    /**
     * Bold title at titleFontSize; vertical padding is zeroed as in the detail style.
     */
    public void applyTitleStyle() {
        setGravity(Gravity.LEFT);
        setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        setPadding(originalPaddingLeft, 0, originalPaddingRight, 0);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, titleFontSize);
        setCompoundDrawables(null, null, null, null);
        setAlpha(1f);
    }

    /**
     * Focus is requested on every call when not focused, but the listener is told only when
     * editMode changes from false to true.
     */
    private void requestEditMode() {
        boolean isChanged = !editMode;
        editMode = true;

        setFocusableInTouchMode(true);
        if (!isFocused()) requestFocus();
        if (isChanged && editModeListener != null) {
            editModeListener.onEditModeChanged(this, editMode);
        }
    }

    public void enterEditMode() {
        requestEditMode();
    }

    /**
     * Focus is cleared before focusability is removed; the listener hears only a true-to-false
     * change.
     */
    public void exitEditMode() {
        boolean isChanged = editMode;
        editMode = false;
        if (isFocused()) clearFocus();
        setFocusable(false);
        if (isChanged && editModeListener != null) {
            editModeListener.onEditModeChanged(this, editMode);
        }
    }

    /**
     * Clears the flag without touching focus or notifying editModeListener.
     */
    public void resetEditMode(boolean IsAppInBackground) {
        editMode = false;
    }

    /**
     * Returns the nearest NotesMixedView ancestor, or null when none exists.
     */
    private NotesMixedView getNotesMixedView() {
        View child = this;
        while (child.getParent() != null && child.getParent() instanceof View) {
            child = (View) child.getParent();
            if (child instanceof NotesMixedView) {
                return (NotesMixedView) child;
            }
        }
        return null;
    }

    /**
     * Looks only at the direct parent; any other parent type gives null.
     */
    public AttachmentInfo getAttInfo() {
        ViewParent parent = this.getParent();
        if (parent instanceof DetailNoteTextLayout) {
            return ((DetailNoteTextLayout) parent).getAttInfo();
        }
        return null;
    }

    /**
     * While longPressed is true, including its initial state, the superclass handling is skipped.
     */
    @Override
    public void onStartTemporaryDetach() {
        if (!longPressed) {
            super.onStartTemporaryDetach();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The gesture detector sees each event before the TextView; any exception from either is
        // printed and the event reported as unhandled.
        try {
            gestureDetector.onTouchEvent(event);
            return super.onTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Runs even after an exception, so a plain ACTION_UP always reports the current
            // selection end to selectionEventListener.
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_UP:
                    if (selectionEventListener != null) {
                        selectionEventListener.onSelectionEvent(getSelectionEnd());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void setSelection(int start, int stop) {
        super.setSelection(start, stop);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Filters are off while the text is replaced, so loading text never reaches
        // keyDownListener through the filter.
        enableFilters = false;
        super.setText(text, type);
        enableFilters = true;
    }

    public void addInputFilter(InputFilter filter) {
        // Duplicates by equals are ignored; otherwise the full filter array is rebuilt from the
        // list, replacing any filters set directly.
        if (!inputFilters.contains(filter)) {
            inputFilters.add(filter);
            setFilters(inputFilters.toArray(new InputFilter[inputFilters.size()]));
        }
    }

    public void removeInputFilter(InputFilter filter) {
        if (inputFilters.contains(filter)) {
            inputFilters.remove(filter);
            setFilters(inputFilters.toArray(new InputFilter[inputFilters.size()]));
        }
    }

    public boolean getEnableFilters() {
        return enableFilters;
    }

    public void setEnableFilters(boolean enabled) {
        enableFilters = enabled;
    }

    public void setOnEditModeChangedListener(OnEditModeChangedListener listener) {
        editModeListener = listener;
    }

    public interface OnEditModeChangedListener {
        void onEditModeChanged(RichEditTextView editView, boolean isEditMode);
    }

    public interface VoicePolicy {
    }

    public void setVoicePolicy(VoicePolicy p) {

    }

    /**
     * Draws a filled circle at point. The TextView vertically centers a left drawable in the
     * content area; with a bounds height of 0, the upward shift by half the content height moves
     * the origin to the top of that area. Example: view height 200 with compound paddings 20 and
     * 20 shifts by 80.
     */
    private class DotDrawable extends Drawable {
        private float radius;

        private Paint paint;

        Point point = new Point();

        DotDrawable(float radius, int color) {
            this.radius = radius;
            paint = new Paint();
            paint.setColor(color);
            paint.setAntiAlias(true);
        }

        void setPointPosition(int x, int y) {
            point.set(x, y);
        }

        @Override
        public void draw(Canvas canvas) {
            canvas.save();
            canvas.translate(
                    0f, -(getBottom() - getTop() - getCompoundPaddingBottom() - getCompoundPaddingTop() - getBounds().height()) / 2);
            canvas.drawCircle(point.x, point.y, radius, paint);
            canvas.restore();
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        /**
         * UNKNOWN opacity makes no promise about transparency to the platform.
         */
        @Override
        public int getOpacity() {
            return PixelFormat.UNKNOWN;
        }

    }

    /**
     * Applies the same upward shift as DotDrawable, then draws the inner drawable at its own
     * bounds, which start at the origin, so the mark is placed from the top of the content area.
     */
    private class CenteredDrawable extends Drawable {
        Drawable drawable;

        CenteredDrawable(Drawable drawable) {
            this.drawable = drawable;
        }

        @Override
        public void draw(Canvas canvas) {
            canvas.save();
            canvas.translate(
                    0f, -(getBottom() - getTop() - getCompoundPaddingBottom() - getCompoundPaddingTop() - getBounds().height()) / 2);
            drawable.draw(canvas);
            canvas.restore();
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.UNKNOWN;
        }

    }

    /**
     * TAB is swallowed. DEL is offered to keyDownListener when one is set; other keys go to the
     * listener chain and reach the TextView only if no chain member handles them. Any exception is
     * ignored and the result so far is returned.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        try {
            if (event.getKeyCode() == KeyEvent.KEYCODE_TAB) {
                result = true;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DEL && keyDownListener != null) {
                int start = getSelectionStart();
                int end = getSelectionEnd();
                // With the cursor at offset 0, the listener is told with repeat set to true and
                // the key is consumed whatever it returns.
                if (start == end && start == 0) {
                    keyDownListener.onKeyDown2(this, start, end, KeyEvent.KEYCODE_DEL, true, false);
                    result = true;
                } else {
                    // Filters are off during the call so text the listener changes is not offered
                    // back to it; the TextView handles the delete only when the listener returns
                    // false.
                    setEnableFilters(false);
                    result = keyDownListener.onKeyDown2(this, start, end, KeyEvent.KEYCODE_DEL, false, false);
                    setEnableFilters(true);
                    if (result == false) {
                        result = super.onKeyDown(keyCode, event);
                    }
                }
            } else {
                if (keyListenerChain == null || !keyListenerChain.dispatchKey(this, keyCode, event)) {
                    result = super.onKeyDown(keyCode, event);
                } else {
                    result = true;
                }
            }
        } catch (Exception e) {
            //ignore;
        }
        return result;
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Listeners hear selection changes only while this view has focus.
        if (isFocused() && selectionChangeListener != null) {
            selectionChangeListener.onSelectionChange(selStart, selEnd);
        }
    }

    public interface OnEditKeyListener {
        boolean onKey(RichEditTextView view, int keyCode, KeyEvent event);
    }

    /**
     * Node of the key listener chain; dispatchKey tries this node's listener, then the rest of the
     * chain, and stops at the first one returning true. A null listener is skipped.
     */
    private static class KeyListenerNode {
        OnEditKeyListener listener;

        KeyListenerNode next = null;

        KeyListenerNode(OnEditKeyListener listener) {
            this.listener = listener;
        }

        boolean dispatchKey(RichEditTextView view, int keyCode, KeyEvent event) {
            if (listener == null || !listener.onKey(view, keyCode, event)) {
                if (next == null || !next.dispatchKey(view, keyCode, event)) {
                    return false;
                }
            }
            return true;
        }

    }

    /**
     * Appends to the tail, so earlier listeners get keys first; the same listener may be added
     * more than once.
     */
    public void addOnKeyListener(OnEditKeyListener listener) {
        KeyListenerNode node = keyListenerChain;
        if (node == null) {
            keyListenerChain = new KeyListenerNode(listener);
            return;
        }
        while (node.next != null) {
            node = node.next;
        }
        node.next = new KeyListenerNode(listener);
    }

    /**
     * Removes the first node whose listener is the same reference. Example: for A, B, C, removing
     * B walks node=A, next=B, then links A to C; an absent listener leaves the chain unchanged.
     */
    public void removeOnKeyListener(OnEditKeyListener listener) {
        KeyListenerNode node = keyListenerChain;
        if (node == null) {
            return;
        }
        KeyListenerNode next = node.next;
        if (node.listener == listener) {
            keyListenerChain = next;
            return;
        }
        while (next != null) {
            if (next.listener == listener) {
                break;
            }
            node = node.next;
            next = next.next;
        }
        if (next == null) {
            return;
        }
        node.next = next.next;
    }

    public interface OnKeyDownListener {
        /**
         * Invoked for a delete key press, and for a typed space or line break before it is
         * inserted into this RichEditTextView.
         *
         * @param view  The RichEditTextView that received the key.
         * @param start The start offset of the selected part.
         * @param end   The end offset of the selected part. Equals start if no part is selected.
         * @param key   The key code.
         * @return If you handled the event, return true. If you want to allow the
         * event to be handled by the next receiver, return false.
         */
        boolean onKeyDown2(RichEditTextView view, int start, int end, int key, boolean repeat, boolean inputFiltered);
    }

    public void setOnKeyDownListener(OnKeyDownListener listener) {
        keyDownListener = listener;
    }

    public interface OnSelectionChangeListener {
        void onSelectionChange(int start, int end);
    }

    public interface OnSelectionEventListener {
        void onSelectionEvent(int event);
    }

    public void setOnSelectionChangeListener(OnSelectionChangeListener listener) {
        selectionChangeListener = listener;
    }

    public void setOnSelectionEventListener(OnSelectionEventListener listener) {
        selectionEventListener = listener;
    }

    /**
     * On each drag location update the view enters edit mode, may append a trailing line break,
     * and moves the cursor under the pointer. On drop, the clip data is turned into text and
     * inserted at the pointer offset, with the cursor placed after it.
     */
    public void handleDrag(DragEvent event) {
        int action = event.getAction();
        switch (action) {
            case DragEvent.ACTION_DRAG_LOCATION:
                enterEditMode();
                appendNewlineOnDragBelow(event);
                int offset = getOffsetForPosition(event.getX(), event.getY());
                try {
                    // A bad offset is logged with the current content instead of ending the drag.
                    android.text.Selection.setSelection(getText(), offset);
                } catch (IndexOutOfBoundsException e) {
                    NotesLog.logException("Current Content:" + getText(), e);
                }
                break;
            case DragEvent.ACTION_DROP:
                if (event.getClipData() != null) {
                    ClipData clipData = event.getClipData();
                    String content = NotesUtil.makeContentByClipData(getContext(), clipData);
                    if (!TextUtils.isEmpty(content)) {
                        int dragOffset = getOffsetForPosition(event.getX(), event.getY());
                        // Inserts only when the offset is between 0 and the text length inclusive;
                        // otherwise the drop is ignored.
                        if (dragOffset >= 0 && dragOffset <= length()) {
                            getEditableText().insert(dragOffset, content);
                            setSelection(dragOffset + content.length());
                        }
                    } else{
                        NotesLog.logVerbose("DragEvent, item content is null");
                    }
                } else {
                    NotesLog.logVerbose("DragEvent, clip data is null");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returning true for every event, including ACTION_DRAG_STARTED, keeps the platform sending
     * this view the rest of the drag.
     */
    @Override
    public boolean onDragEvent(DragEvent event) {
        handleDrag(event);
        return true;
    }

    @Override
    public boolean performAccessibilityAction(int action, Bundle arguments) {
        // An accessibility click enters edit mode before the default handling runs.
        if (AccessibilityNodeInfo.ACTION_CLICK == action) {
            enterEditMode();
        }
        return super.performAccessibilityAction(action, arguments);
    }

    @Override
    public boolean performLongClick() {
        // Edit mode is entered first so the view is focusable when the default long-click handling
        // runs.
        enterEditMode();
        return super.performLongClick();
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // Any context-menu action first enters edit mode.
        if (!editMode) {
            enterEditMode();
        }
        // Select-all on empty text is reported as handled without calling the TextView.
        if(android.R.id.selectAll ==  id){
            Editable content = getText();
            if(content == null || content.toString().length() == 0){
                return true;
            }
        }
        try {
            // Exceptions from the platform handler are printed and the action reported as not
            // handled.
            return super.onTextContextMenuItem(id);
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Appends a line break when the pointer is on the last line below its vertical midpoint,
     * unless the text is empty or already ends with one. Example: last line top 100 and bottom 160
     * give midpoint 130, so y = 140 appends.
     */
    private void appendNewlineOnDragBelow(DragEvent event) {
        Layout layout = getLayout();
        if (layout != null) {
            int y = (int) event.getY();
            int lineNumber = getLineAtCoordinate(y);
            if (lineNumber == getLineCount() - 1) {
                int lineBottom = layout.getLineBottom(lineNumber);
                int lineTop = layout.getLineTop(lineNumber);

                if (y > (lineBottom + lineTop) / 2) {

                    int length = length();
                    if (length > 0 && getText().charAt(length - 1) != '\n') {
                        getText().insert(length, "\n");
                    }
                }
            }
        }
    }

    /**
     * Returns the text from the line break before the offset up to the next line break, or null
     * for a negative offset or on an exception. For "ab\ncd" at offset 4, s is 2 and e is 5,
     * giving "\ncd", so the result includes the leading break on every line except the first.
     */
    public CharSequence getLineTextAt(float x, float y) {
        int offset = getOffsetForPosition(x, y);
        if (offset < 0) {
            return null;
        }
        CharSequence pre = null;
        try {
            Editable viewText = getText();
            int s = TextUtils.lastIndexOf(viewText, '\n', 0, offset - 1);
            if (s < 0) {
                s = 0;
            }
            int e = TextUtils.indexOf(viewText, '\n', offset);
            if (e < 0) {
                e = length();
            }
            pre = TextUtils.substring(viewText, s, e);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return pre;
    }
}
