/*
 * A Button whose text shadow comes from styled attributes and is reapplied on every drawable-state
 * change, so a colour state list can change the shadow colour with the button's state. On Android
 * O and later, a nine-patch background shadow can be attached through ViewReflectionHelper.
 * Long-style buttons cap their text size after each setText when the text is too wide. A disabled
 * button with a registered listener reports taps inside its visible area. Background selectors can
 * be swapped through two style enums.
 */
package smartisan.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import unnamed.TextHelper;
import unnamed.ViewReflectionHelper;

@SuppressLint("AppCompatCustomView")
public class ShadowButton extends Button {

    private static final int LONG_BUTTON = 1;
    /**
     * Static, so the bitmap is decoded once and shared by every ShadowButton in the process; later
     * buttons reuse the first decoded resource even if they name a different one.
     */
    private static Bitmap mBackgroundShadow;

    private boolean mEnableShadow = true;
    private Paint mPaint = new Paint(Color.BLACK);
    private ColorStateList mShadowColors;
    private float mShadowDx;
    private float mShadowDy;
    private float mShadowRadius;
    private boolean isLongStyle;
    private ShadowButton.OnDisabledClickListener mOnDisabledClickListener;

    public ShadowButton(Context context) {
        this(context, null);
    }

    public ShadowButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public ShadowButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr, 0);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ShadowButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs, defStyleAttr, defStyleRes);
    }

    private void init(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = getContext().obtainStyledAttributes(attrs,
                R.styleable.ShadowButton, defStyleAttr, 0);
        this.mShadowColors = a.getColorStateList(R.styleable.ShadowButton_shadowColors);
        this.mShadowDx = a.getFloat(R.styleable.ShadowButton_android_shadowDx, 0.0F);
        this.mShadowDy = a.getFloat(R.styleable.ShadowButton_android_shadowDy, 0.0F);
        this.mShadowRadius = a.getFloat(R.styleable.ShadowButton_android_shadowRadius, 0.0F);

        // A missing attribute yields -1, which the `drawble > 0` check below treats as no
        // background shadow.
        int drawble = a.getResourceId(R.styleable.ShadowButton_backgroundShadow, -1);
        int bgShadowType = a.getInt(R.styleable.ShadowButton_shadowButtonStyle, -1);
        // Only the style value 1 turns on the long-button text-size capping.
        isLongStyle = bgShadowType == LONG_BUTTON;
        a.recycle();

        ShadowTextView.updateTextShadow(this, this.mShadowColors, this.mShadowRadius, this.mShadowDx,
                this.mShadowDy);
        // Any failure while building or attaching the nine-patch is caught and printed, leaving
        // the button constructed without a background shadow.
        if (drawble > 0 && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            try {
                if (mBackgroundShadow == null) {
                    mBackgroundShadow = BitmapFactory.decodeResource(getResources(), drawble);
                }

                NinePatch np = new NinePatch(mBackgroundShadow, mBackgroundShadow.getNinePatchChunk(), null);

                // The left and top gaps are also passed as the right and bottom gaps, giving a
                // symmetric shadow inset.
                int paddingLeft = getResources().getDimensionPixelOffset(R.dimen.shadow_button_bg_shadow_left_gap);
                int paddingTop = getResources().getDimensionPixelOffset(R.dimen.shadow_button_bg_shadow_top_gap);

                ViewReflectionHelper.setShadowProperty(this, np, mPaint,
                        paddingLeft, paddingTop, paddingLeft, paddingTop);
                setElevation(1.0F);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void limitMaxSizeIfNeed() {
        // Sets the long-button text size first, then measures the text at that size. The title cap
        // is applied when the text is wider than the dimension limit, or wider than a positive
        // maxWidth.
        if (!isLongStyle) return;
        TextHelper.setTextSizeFromResource(getContext(), this, R.dimen.semi_large_text_size);

        int limitWidth = getResources().getDimensionPixelSize(R.dimen.shadow_button_text_max_width);
        int textWidth = (int) TextHelper.getTextWidth(this);
        int maxWidth = getMaxWidth();
        if (textWidth > limitWidth || (maxWidth > 0 && textWidth > maxWidth)) {
            setMaxTitleSize(getResources().getDimensionPixelSize(R.dimen.common_max_size));
        }
    }

    /**
     * Only a disabled button with a listener takes over touches, and only those whose raw
     * coordinates fall inside the visible rect.
     */
    private boolean shouldHandleDisabledTouchEvent(MotionEvent ev) {
        if (!isEnabled() && mOnDisabledClickListener != null) {
            Rect rect = new Rect();
            getGlobalVisibleRect(rect);
            return rect.contains((int) ev.getRawX(), (int) ev.getRawY());
        }
        return false;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Called on each state change, so the colour picked from mShadowColors follows states such
        // as pressed or disabled. With shadows disabled the colours are still applied, but with
        // zero radius and offsets.
        if (this.mEnableShadow) {
            ShadowTextView.updateTextShadow(this, this.mShadowColors, this.mShadowRadius, this.mShadowDx,
                    this.mShadowDy);
        } else {
            ShadowTextView.updateTextShadow(this, this.mShadowColors, 0.0F, 0.0F, 0.0F);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Every event of a qualifying touch is consumed so the superclass sees none of it, and the
        // listener fires once, on ACTION_UP.
        if (shouldHandleDisabledTouchEvent(ev)) {
            if (ev.getAction() == MotionEvent.ACTION_UP && mOnDisabledClickListener != null) {
                mOnDisabledClickListener.onDisabledClick();
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    public void setMaxTitleSize(float maxTitleSize) {
        TextHelper.setMaxTitleSize(this, maxTitleSize);
    }

    public void setOnDisabledClickListener(ShadowButton.OnDisabledClickListener l) {
        this.mOnDisabledClickListener = l;
    }

    public void setShadowColors(ColorStateList color, float radius, float ox, float oy) {
        // Values are stored so that later state changes reapply this shadow instead of the
        // attribute values.
        this.mShadowColors = color;
        this.mShadowRadius = radius;
        this.mShadowDx = ox;
        this.mShadowDy = oy;
        ShadowTextView.updateTextShadow(this, color, radius, ox, oy);
    }

    public void setShadowEnable(boolean isShadowVisiable) {
        this.mEnableShadow = isShadowVisiable;
        // Refreshing the drawable state runs drawableStateChanged, which reapplies the shadow
        // according to the new flag.
        this.refreshDrawableState();
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
        // Text set during superclass construction arrives before init sets isLongStyle, so capping
        // starts with the first setText after construction.
        limitMaxSizeIfNeed();
    }

    public void updateBackgroundStyle(ShadowButton.LongButtonStyle style) {
        if (style == null) return;

        // Stays -1 for unmatched styles, so the background is then left unchanged; the same holds
        // for the small-button overload.
        int backgroundResId = -1;
        switch (style) {
            case HIGH_LIGHT:
                backgroundResId = R.drawable.selector_long_btn_highlight;
                break;
            case RED:
                backgroundResId = R.drawable.selector_long_btn_red;
                break;
            case WHITE:
                backgroundResId = R.drawable.selector_long_btn_white;
                break;
            case GRAY:
                backgroundResId = R.drawable.selector_long_btn_gray;
                break;
            default:
                break;
        }
        if (backgroundResId > 0) {
            setBackgroundResource(backgroundResId);
        }
    }

    public void updateBackgroundStyle(ShadowButton.SmallButtonStyle style) {
        if (style == null) return;

        int backgroundResId = -1;
        switch (style) {
            case HIGH_LIGHT:
                backgroundResId = R.drawable.selector_small_btn_highlight;
                break;
            case RED:
                backgroundResId = R.drawable.selector_small_btn_highlight_red;
                break;
            case STANDARD:
                backgroundResId = R.drawable.selector_small_btn_standard;
                break;
            default:
                break;
        }
        if (backgroundResId > 0) {
            setBackgroundResource(backgroundResId);
        }
    }

    public interface OnDisabledClickListener {
        void onDisabledClick();
    }

    public enum LongButtonStyle {
        HIGH_LIGHT,
        RED,
        WHITE,
        GRAY
    }

    public enum SmallButtonStyle {
        HIGH_LIGHT,
        RED,
        STANDARD
    }
}
