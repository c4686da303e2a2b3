/*
 * An EditText that draws a delete icon inside its right edge while it has focus and holds text; a
 * touch in the icon's column clears the text and notifies an optional listener. The icon is shown
 * only while three conditions hold together: the caller's visibility flag, the focus-and-text flag
 * that onFocusChanged and onTextChanged keep current, and a loaded drawable.
 * getCompoundPaddingRight reserves room so typed text stops before the icon, onDraw places the
 * icon and records its bounds, and onTouchEvent hit-tests against those recorded bounds.
 */
package smartisan.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;

import androidx.annotation.RequiresApi;

import unnamed.TextHelper;

@SuppressLint("AppCompatCustomView")
public class QuickDeleteEditText extends EditText {
    private static final int DELETE_BUTTON_VIR_ID = 256;
    private static final String TAG = "QuickDeleteEditText";

    private OnDeleteIconClickListener mDeleteListener;
    private Drawable mQuickDeleteDrawable;
    /**
     * Pixel inset of the icon from the view's right edge, reduced by the parent's right margin in
     * onDraw; together with mIconPaddingLeft it also sets the minimum right padding reserved for
     * the icon.
     */
    private int mIconPaddingRight = 54;

    private int mIconPaddingLeft = 0;
    private int mIconPaddingTop = 0;

    private boolean mDrawIcon = false;
    private boolean mIconVisible = true;

    public QuickDeleteEditText(Context context) {
        this(context, null);
    }

    public QuickDeleteEditText(Context context, AttributeSet attrs) {
        // Resolves the platform editTextStyle attribute by name so the field gets the default
        // EditText styling.
        this(context, attrs,
                context.getResources().getIdentifier(
                        "editTextStyle", "attr", "android"));
    }

    public QuickDeleteEditText(Context context, AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle, 0);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public QuickDeleteEditText(Context context, AttributeSet attrs,
                               int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs, defStyleAttr, defStyleRes);
    }

    private void init(AttributeSet attrs, int defStyle, int defStyleRes) {
        // The attributes and styles are not read here; only the default delete drawable is loaded.
        mQuickDeleteDrawable = TextHelper.getDrawable(getContext(), R.drawable.quick_icon_delete);
    }

    private void onDeleteIconClick() {
        if (mDeleteListener != null) mDeleteListener.onDeleteIconClick();
    }

    private boolean shouldDrawIcon() {
        return mIconVisible && mDrawIcon && mQuickDeleteDrawable != null;
    }

    @Override
    protected boolean dispatchHoverEvent(MotionEvent event) {
        return super.dispatchHoverEvent(event);
    }

    @Override
    public int getCompoundPaddingRight() {
        int padding = super.getCompoundPaddingRight();

        if (shouldDrawIcon()) {
            final int W = mQuickDeleteDrawable.getIntrinsicWidth();
            // The icon width is added to the larger of the inherited padding and the two icon
            // insets. For example, an inherited padding of 20, right inset 54, left inset 0 and a
            // 48 px icon give max(20, 54) + 48 = 102.
            padding = Math.max(padding, mIconPaddingRight + mIconPaddingLeft) + W;
        }
        return padding;
    }

    @Override
    public int getHorizontalOffsetForDrawables() {
        // Reports the icon width as the horizontal offset the superclass uses for its drawables
        // while the icon is shown, and 0 otherwise.
        return shouldDrawIcon() ? mQuickDeleteDrawable.getIntrinsicWidth() : 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        ViewParent parentViewGroup = null;
        int rightMargin = 0;

        if (!shouldDrawIcon()) {
            return;
        }

        parentViewGroup = this.getParent();
        if (parentViewGroup != null) {
            ViewGroup.MarginLayoutParams lp;
            try {
                // The parent's own layout params supply the right margin; a parent whose params
                // are not MarginLayoutParams throws ClassCastException, which leaves the margin at
                // 0.
                lp = (ViewGroup.MarginLayoutParams) ((View) this.getParent())
                        .getLayoutParams();
                if (lp != null) {
                    rightMargin = lp.rightMargin;
                }
            } catch (ClassCastException ex) {
                // parent has no margin layout params; keep zero margin
            }
        }

        if (mQuickDeleteDrawable != null) {
            final int H = mQuickDeleteDrawable.getIntrinsicHeight();
            final int W = mQuickDeleteDrawable.getIntrinsicWidth();
            // Centres the icon vertically, then shifts it by the top inset. Adding getScrollX
            // keeps the icon fixed on screen while the text scrolls. Example: height 120, width
            // 600, a 48 px icon, top inset 0, right inset 54 and margin 0 give top 36 and left
            // scrollX + 498.
            final int top = (getHeight() - H) / 2 + mIconPaddingTop;
            final int left = getScrollX() +
                    (getWidth() - W - (mIconPaddingRight - rightMargin));
            mQuickDeleteDrawable.setBounds(left, top, left + W, top + H);
            mQuickDeleteDrawable.draw(canvas);
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction,
                                  Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateDrawableVisibility(getText().length() > 0 && isFocused());
    }

    @Override
    protected void onTextChanged(CharSequence text, int start,
                                 int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateDrawableVisibility(getText().length() > 0 && isFocused());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (shouldDrawIcon()) {
            final int x = (int) event.getX();
            final int scrollX = getScrollX();
            // Only the x coordinate is tested, so any touch at or right of the icon's left bound
            // counts, at any height, using the bounds from the last draw.
            final boolean isInnerWidth = (x + scrollX) >= mQuickDeleteDrawable.getBounds().left;

            if (isInnerWidth) {
                // Keeps the field itself from showing a pressed state while the icon handles the
                // touch.
                this.setPressed(false);

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    mQuickDeleteDrawable.setState(this.getDrawableState());
                    // Clearing the text runs onTextChanged, which sees an empty field and clears
                    // the flag that shows the icon before the listener runs.
                    this.setText("");
                    onDeleteIconClick();
                } else if (event.getAction() == MotionEvent.ACTION_DOWN ||
                        event.getAction() == MotionEvent.ACTION_MOVE) {
                    // Reserves one extra slot in the field's state set and appends the platform
                    // pressed state, so the icon draws pressed while the finger is down or moving.
                    int[] defaultStateSet = onCreateDrawableState(1);
                    mQuickDeleteDrawable.setState(
                            mergeDrawableStates(defaultStateSet,
                                    new int[]{getResources().getIdentifier(
                                            "state_pressed", "attr", "android")})
                    );
                } else {
                    mQuickDeleteDrawable.setState(this.getDrawableState());
                }
                // Consuming the event keeps the superclass from moving the cursor or selecting
                // text under the icon.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    public void setDrawable(int id) {
        try {
            // A missing resource only logs, and the previous drawable stays in use.
            mQuickDeleteDrawable = TextHelper.getDrawable(getContext(), id);
        } catch (Resources.NotFoundException e) {
            Log.e(TAG, "setDrawable Fails, e=" + e);
        }
    }

    /**
     * None of the three inset setters redraws; new values apply the next time padding is queried
     * or the view draws.
     */
    public void setIconPaddingLeft(int iconPaddingLeft) {
        mIconPaddingLeft = iconPaddingLeft;
    }

    public void setIconPaddingRight(int iconPaddingRight) {
        mIconPaddingRight = iconPaddingRight;
    }

    public void setIconPaddingTop(int iconPaddingTop) {
        mIconPaddingTop = iconPaddingTop;
    }

    public void setIconVisible(final boolean iconVisible) {
        mIconVisible = iconVisible;
        // Redraws so onDraw re-evaluates whether the icon is shown.
        invalidate();
    }

    public void setOnDeleteIconClickListener(OnDeleteIconClickListener l) {
        mDeleteListener = l;
    }

    public void updateDrawableVisibility(boolean visible) {
        // Callers inside this class pass true only when the field is focused and non-empty;
        // without a drawable the flag is not changed.
        if (mQuickDeleteDrawable != null && mDrawIcon != visible) {
            mDrawIcon = visible;
        }
    }

    public interface OnDeleteIconClickListener {
        void onDeleteIconClick();
    }
}
