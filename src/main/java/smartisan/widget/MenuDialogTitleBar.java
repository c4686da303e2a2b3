/*
 * Builds a dialog title bar by inflating a layout into itself: a top shadow, a title between two
 * text buttons, and a divider. Button clicks are passed on to listeners that callers can set at
 * any time. The text setters restore the base sizes captured during construction. When the user's
 * font scale differs from the display density, measuring shrinks an ellipsized title step by step,
 * then the buttons, and measures again. Accessibility delegates set the reading order as title,
 * right button, left button, and the title announces focus on attach unless this is turned off
 * first.
 */
package smartisan.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.Layout;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MenuDialogTitleBar extends LinearLayout {

    private float mTitleSize;
    private float mBtnSize;
    private TextView mLeftButton;
    private TextView mTitle;
    private TextView mRightButton;
    private View.OnClickListener mRightClickListener;
    private View.OnClickListener mLeftClickListener;
    /**
     * Read only in onAttachedToWindow, so a change made after the bar is attached has no effect
     * until the next attach.
     */
    private boolean mReqAccessibilityFocusWhenAttach = true;
    private ImageView mTopShadow;
    private ImageView mDivider;

    public MenuDialogTitleBar(Context context) {
        this(context, null);
    }

    public MenuDialogTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MenuDialogTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setOrientation(VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.menu_dialog_title_bar, this, true);

        mTopShadow = root.findViewById(R.id.menu_dialog_titlebar_top_shadow);
        mTitle = root.findViewById(R.id.title);
        mRightButton = root.findViewById(R.id.btn_cancel_right);
        mLeftButton = root.findViewById(R.id.btn_cancel_left);
        mDivider = root.findViewById(R.id.titlebar_divider);

        // The wrapper reads the field on each click, so a listener set or cleared later takes
        // effect without registering again. Clicks with no listener do nothing.
        mRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRightClickListener != null) {
                    mRightClickListener.onClick(v);
                }
            }
        });

        mLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLeftClickListener != null) {
                    mLeftClickListener.onClick(v);
                }
            }
        });
        TypedArray a = context
                .obtainStyledAttributes(attrs, R.styleable.MenuDialogTitleBar, defStyle, 0);
        // The divider is shown unless the attribute is explicitly false.
        boolean showDivider = a.getBoolean(R.styleable.MenuDialogTitleBar_show_divider, true);
        showDivider(showDivider);
        a.recycle();

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Base sizes in sp, derived from the inflated pixel size: for example, 46.8px at
        // scaledDensity 2.6 gives 18. The setters restore these sizes, and adjustTextSize uses
        // them as floors.
        mTitleSize = mTitle.getTextSize() / displayMetrics.scaledDensity;
        mBtnSize = mRightButton.getTextSize() / displayMetrics.scaledDensity;
        mTitle.setAccessibilityDelegate(new AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                // Traversal order needs API 22, so older versions keep the default order.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    info.setTraversalBefore(mRightButton);
                }
            }
        });
        mRightButton.setAccessibilityDelegate(new AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    info.setTraversalAfter(mTitle);
                    info.setTraversalBefore(mLeftButton);
                }
            }
        });
    }

    /**
     * Shrinks the text by one step of 10% toward a floor of shrinkLimit times density rather than
     * scaledDensity, which is the size the text would have with no font scaling. Returns true only
     * when the size changed, and onMeasure uses that to decide whether to measure again. Example:
     * density 2 and limit 18 give a floor of 36px, so 46.8 becomes 42.12, then 37.9, then 36 (34.1
     * clamped), and the next call returns false.
     */
    private boolean adjustTextSize(TextView textView, float shrinkLimit) {
        // A view that is gone takes no space, so shrinking it gains nothing.
        if (textView.getVisibility() == View.GONE) {
            return false;
        }
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        if (textView.getTextSize() <= displayMetrics.density * shrinkLimit) {
            return false;
        }
        float nextSize = textView.getTextSize() * 0.9f;
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                nextSize < displayMetrics.density * shrinkLimit
                        ? displayMetrics.density * shrinkLimit : nextSize);
        return true;
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        // Only tags the event with this class and package. Super is not called, so no child text
        // is added.
        event.setClassName(getClass().getName());
        event.setPackageName(getContext().getPackageName());
        return false;
    }

    /**
     * Defaults to true, and must be called before the bar is attached to take effect.
     */
    public void forceRequestAccessibilityFocusWhenAttached(boolean force) {
        mReqAccessibilityFocusWhenAttach = force;
    }

    /**
     * @return The left button.
     */
    public TextView getLeftButton() {
        return mLeftButton;
    }

    /**
     * @return The right button.
     */
    public TextView getRightButton() {
        return mRightButton;
    }

    /**
     * @return The title.
     */
    public TextView getTitleView() {
        return mTitle;
    }

    public int getTopShadowHeight() {
        // Reads the drawable resource directly, so the value does not depend on the shadow view's
        // visibility or layout.
        return getResources().getDrawable(R.drawable.bottom_sheet_title_bar_upper_shadow)
                .getIntrinsicHeight();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mReqAccessibilityFocusWhenAttach) {
            mTitle.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        boolean retry = false;
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Without font scaling the floor equals the current size, so there is nothing to shrink.
        if (displayMetrics.density == displayMetrics.scaledDensity) {
            return;
        }
        Layout layout = mTitle.getLayout();
        if (layout != null) {
            int lineCount = layout.getLineCount();
            // An ellipsis on the last line means the title text does not fit.
            if (lineCount > 0 && layout.getEllipsisCount(lineCount - 1) > 0) {
                retry = retry | adjustTextSize(mTitle, mTitleSize);

                // the buttons only shrink once the title can't shrink any further
                if (!retry) {
                    // Each button is tried in turn, so both can shrink one step in the same pass.
                    retry = retry | adjustTextSize(mLeftButton, mBtnSize);

                    retry = retry | adjustTextSize(mRightButton, mBtnSize);
                }
                if (retry) {
                    // The recursion stops once the title fits, or once every shrink attempt in a
                    // pass returns false because the views are at their floors or gone.
                    onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            }
        }
    }

    public void setLeftButtonText(CharSequence text) {
        // Resetting to the base size undoes shrinking from an earlier measure, so new text starts
        // at full size and onMeasure shrinks it again if needed.
        mLeftButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, mBtnSize);
        mLeftButton.setText(text);
    }

    public void setLeftButtonText(int resId) {
        setLeftButtonText(getResources().getString(resId));
    }

    public void setLeftButtonVisibility(int visibility) {
        mLeftButton.setVisibility(visibility);
    }

    public void setOnLeftButtonClickListener(OnClickListener listener) {
        mLeftClickListener = listener;
    }

    public void setOnRightButtonClickListener(OnClickListener listener) {
        mRightClickListener = listener;
    }

    public void setRightButtonText(CharSequence rightText) {
        // Same reset as for the left button.
        mRightButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, mBtnSize);
        mRightButton.setText(rightText);
    }

    public void setRightButtonText(int resId) {
        setRightButtonText(getResources().getString(resId));
    }

    public void setRightButtonVisibility(int visibility) {
        mRightButton.setVisibility(visibility);
    }

    public void setTitle(CharSequence title) {
        // Same reset, using the title's own base size.
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTitleSize);
        mTitle.setText(title);
    }

    public void setTitle(int resId) {
        setTitle(getResources().getString(resId));
    }

    public void setTitleSingleLine(boolean single) {
        mTitle.setSingleLine(single);
    }

    public void showDivider(boolean enabled) {
        // GONE rather than INVISIBLE, so a hidden divider takes no height.
        mDivider.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void showTopShadow(boolean show) {
        mTopShadow.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
