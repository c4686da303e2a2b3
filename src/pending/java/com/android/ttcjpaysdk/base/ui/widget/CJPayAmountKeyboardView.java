/*
 * Draws a numeric amount keypad over the platform KeyboardView: keys come from an XML keyboard,
 * super.onDraw paints the stock keys, and onDraw then repaints each key by its first code with
 * rounded theme-colored backgrounds, labels, a delete icon, a banner bitmap and a done key. The
 * done key has an enabled and a disabled look; setEnableDone stores the flag and invalidates, so
 * the next onDraw picks the matching background from getDoneKeyBackground and the matching label
 * alpha. Drawables are rebuilt on every draw, with createStateDrawable mapping pressed, selected
 * and focused states to one gradient and all others to another.
 */
package com.android.ttcjpaysdk.base.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.android.ttcjpaysdk.base.ui.R;

import java.util.Iterator;
import java.util.List;

import unnamed.BannerInfo;
import unnamed.ColorUtils;
import unnamed.PaintUtils;
import unnamed.ThemeManager;
import unnamed.TypefaceUtils;
import unnamed.ViewUtils;

public class CJPayAmountKeyboardView extends KeyboardView implements KeyboardView.OnKeyboardActionListener {
    /**
     * Read on every onDraw for the done key's background and label color.
     */
    private boolean doneEnabled = false;
    /**
     * Fraction for the disabled done key's colors; applyAlpha turns 0.34 into an alpha byte of 86.
     */
    private float disabledAlpha = 0.34F;
    /**
     * 0 for a light theme, 1 otherwise, set once by initLayoutMode.
     */
    private int layoutMode = 0;
    /**
     * Reused for every digit label; color, size and typeface are set again on each drawKeyLabel
     * call.
     */
    private Paint labelPaint;
    private Paint highlightLabelPaint;
    private Bitmap bannerBitmap;
    private BannerInfo bannerInfo;
    /**
     * Gates both the done key background and its label; both are skipped while false.
     */
    private boolean textVisible = true;
    /**
     * Drawn on the done key in place of the key's XML label.
     */
    private String doneText;

    /**
     * doneText is loaded before init so it exists before any draw.
     */
    public CJPayAmountKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.doneText = this.getContext().getString(R.string.cj_pay_amount_key_board_view);
        this.init(context, attrs);
    }

    public CJPayAmountKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.doneText = this.getContext().getString(R.string.cj_pay_amount_key_board_view);
        this.init(context, attrs);
    }

    /**
     * Theme mode first, then the keyboard; setupKeyboard also creates both paints, which onDraw
     * needs from the first frame.
     */
    private void init(Context context, AttributeSet attrs) {
        this.initLayoutMode(context);
        this.setupKeyboard(context, attrs);
    }

    /**
     * Centers a 24 x 24 dp icon in the key; for example a 120 px key at density 3 gets a 72 px
     * icon with left = key.x + (120 - 72) / 2 = key.x + 24. A null icon draws nothing.
     */
    private void drawKeyIcon(Keyboard.Key key, Canvas canvas, Drawable icon) {
        if (icon != null) {
            int iconWidth = ViewUtils.dipToPx(this.getContext(), 24.0F);
            int iconHeight = ViewUtils.dipToPx(this.getContext(), 24.0F);
            int left = key.x + (key.width - iconWidth) / 2;
            int top = key.y + (key.height - iconHeight) / 2;
            Rect bounds = new Rect(left, top, iconWidth + left, iconHeight + top);
            if (!bounds.isEmpty()) {
                icon.setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
                icon.draw(canvas);
            }

        }
    }

    /**
     * When enabled, copies the key's drawable state onto the background, except for code 0; when
     * disabled, clears key.pressed so the background stays on its default entry. The background is
     * drawn only while textVisible is true.
     */
    @SuppressLint({"Range"})
    private void drawDoneKey(Keyboard.Key key, Canvas canvas, boolean enabled) {
        Drawable background = this.getDoneKeyBackground();
        if (enabled) {
            int[] state = key.getCurrentDrawableState();
            if (key.codes[0] != 0) {
                background.setState(state);
            }
        } else {
            key.pressed = false;
        }

        background.setBounds(key.x, key.y, key.x + key.width, key.y + key.height);
        if (this.textVisible) {
            background.draw(canvas);
        }
    }

    /**
     * Centers a 182 x 12 dp bitmap against the screen width, not this view's width, 10 dp below
     * the view's top; a 1080 px screen at density 3 gives width 546 and left (1080 - 546) / 2 =
     * 267.
     */
    private void drawBanner(Canvas canvas, Bitmap bitmap) {
        if (this.getContext() != null && bitmap != null) {
            int width = ViewUtils.dipToPx(this.getContext(), 182.0F);
            int height = ViewUtils.dipToPx(this.getContext(), 12.0F);
            int left = (ViewUtils.getScreenWidth(this.getContext()) - width) / 2;
            int top = ViewUtils.dipToPx(this.getContext(), 10.0F);
            Drawable drawable = new BitmapDrawable(this.getContext().getResources(), bitmap);
            drawable.setBounds(left, top, left + width, top + height);
            drawable.draw(canvas);
        }
    }

    /**
     * Builds a solid background and a solid shadow, each with 4 dp corners and equal start and end
     * colors taken from theme attributes; only the background receives the key's drawable state.
     */
    private void drawKeyBackground(Keyboard.Key key, Canvas canvas) {
        if (this.getContext() != null) {
            int normalBgAttr = R.attr.cj_pay_amount_keyboard_item_normal_bg_color;
            int pressedBgAttr = R.attr.cj_pay_amount_keyboard_item_pressed_bg_color;
            int normalShadowAttr = R.attr.cj_pay_amount_keyboard_item_normal_shadow_bg_color;
            int pressedShadowAttr = R.attr.cj_pay_amount_keyboard_item_pressed_shadow_bg_color;
            Drawable background = this.createStateDrawable(4, ColorUtils.getAttrColor(this.getContext(), normalBgAttr), ColorUtils.getAttrColor(this.getContext(), normalBgAttr), ColorUtils.getAttrColor(this.getContext(), pressedBgAttr), ColorUtils.getAttrColor(this.getContext(), pressedBgAttr));
            Drawable shadow = this.createStateDrawable(4, ColorUtils.getAttrColor(this.getContext(), normalShadowAttr), ColorUtils.getAttrColor(this.getContext(), normalShadowAttr), ColorUtils.getAttrColor(this.getContext(), pressedShadowAttr), ColorUtils.getAttrColor(this.getContext(), pressedShadowAttr));
            int[] state = key.getCurrentDrawableState();
            if (key.codes[0] != 0) {
                background.setState(state);
            }

            // The shadow peeks out one dp below the key background
            background.setBounds(key.x, key.y, key.x + key.width, key.y + key.height - ViewUtils.dipToPx(this.getContext(), 1.0F));
            shadow.setBounds(key.x, key.y, key.x + key.width, key.y + key.height);
            // The shadow must go first so the shorter background covers all but its bottom strip.
            shadow.draw(canvas);
            background.draw(canvas);
        }
    }

    private void drawKeyLabel(Keyboard.Key key, Canvas canvas) {
        if (key.label != null) {
            this.labelPaint.setColor(ColorUtils.getAttrColor(this.getContext(), R.attr.cj_pay_amount_keyboard_text_color));
            this.labelPaint.setAntiAlias(true);
            this.labelPaint.setTextSize(ViewUtils.spToPx(this.getContext(), 22.0F));
            TypefaceUtils.applyPaintTypeface(this.getContext(), this.labelPaint);
            Rect bounds = new Rect(key.x, key.y, key.x + key.width, key.y + key.height);
            Paint.FontMetricsInt fontMetrics = this.labelPaint.getFontMetricsInt();
            // Centers the text vertically: top 0, bottom 120, fontMetrics top -30 and bottom 8
            // give (120 - 8 + 30) / 2 = 71.
            int baseline = (bounds.bottom + bounds.top - fontMetrics.bottom - fontMetrics.top) / 2;
            // With CENTER alignment from initPaints, centerX is the label's middle.
            canvas.drawText(key.label.toString(), bounds.centerX(), baseline, this.labelPaint);
        }
    }

    /**
     * Needs a non-null XML label but draws doneText; white when enabled and white at alpha 86 when
     * disabled, with a 0.5 stroke and 16 sp size.
     */
    private void drawDoneLabel(Keyboard.Key key, Canvas canvas, boolean enabled) {
        if (key.label != null) {
            Paint paint = this.highlightLabelPaint;
            int color;
            if (enabled) {
                color = ContextCompat.getColor(this.getContext(), R.color.cj_pay_color_white);
            } else {
                float alpha = this.disabledAlpha;
                color = ContextCompat.getColor(this.getContext(), R.color.cj_pay_color_white);
                color = this.applyAlpha(alpha, color);
            }

            paint.setColor(color);
            this.highlightLabelPaint.setAntiAlias(true);
            PaintUtils.applyPaintStroke(this.highlightLabelPaint, 0.5F);
            this.highlightLabelPaint.setTextSize(ViewUtils.spToPx(this.getContext(), 16.0F));
            Rect bounds = new Rect(key.x, key.y, key.x + key.width, key.y + key.height);
            Paint.FontMetricsInt fontMetrics = this.highlightLabelPaint.getFontMetricsInt();
            int baseline = (bounds.bottom + bounds.top - fontMetrics.bottom - fontMetrics.top) / 2;
            if (this.textVisible) {
                canvas.drawText(this.doneText, bounds.centerX(), baseline, this.highlightLabelPaint);
            }

        }
    }

    /**
     * Clamps alpha * 255 into 0..255 and puts it in the top byte while the 0xFFFFFF mask keeps the
     * RGB bits; 0.34 gives (int) 86.7 = 86, and anything above 1 clamps to 255.
     */
    private int applyAlpha(float alpha, int color) {
        int alphaByte = Math.min(255, Math.max(0, (int)(alpha * 255.0F)));
        return alphaByte << 24 | color & 16777215;
    }

    /**
     * Loads the key layout from cj_pay_amount_key_board_number, turns off key preview popups and
     * registers this view as its own action listener.
     */
    private void setupKeyboard(Context context, AttributeSet attrs) {
        this.disabledAlpha = 0.34F;
        Keyboard keyboard = new Keyboard(context, R.xml.cj_pay_amount_key_board_number);
        this.setKeyboard(keyboard);
        this.setEnabled(true);
        this.setFocusable(true);
        this.setPreviewEnabled(false);
        this.setOnKeyboardActionListener(this);
        this.initPaints();
    }

    private void initPaints() {
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        this.labelPaint = new Paint(1);
        this.labelPaint.setTextAlign(Paint.Align.CENTER);
        this.highlightLabelPaint = new Paint(1);
        this.highlightLabelPaint.setTextAlign(Paint.Align.CENTER);
    }

    private void initLayoutMode(Context context) {
        if (ThemeManager.getInstance().isLightTheme(context)) {
            this.layoutMode = 0;
        } else {
            this.layoutMode = 1;
        }

    }

    public void setOnKeyListener(CJPayAmountKeyboardView.KeyListener2 listener) {
    }

    public void setOnDoneListener(CJPayAmountKeyboardView.OnDoneListener listener) {
    }

    /**
     * invalidate schedules onDraw, which reads doneEnabled again for the done key.
     */
    public void setEnableDone(boolean enabled) {
        this.doneEnabled = enabled;
        this.invalidate();
    }

    public void swipeRight() {
    }

    public void swipeLeft() {
    }

    public void swipeUp() {
    }

    public void swipeDown() {
    }

    public void onText(CharSequence text) {
    }

    public void onRelease(int primaryCode) {
    }

    public void onPress(int primaryCode) {
    }

    public void onKey(int primaryCode, int[] keyCodes) {
    }

    /**
     * Radius starts at 8 dp and is replaced by radiusText only when it parses to a non-negative
     * int; a parse failure keeps 8. With neither color string set, the disabled look is #FE2C55
     * faded by disabledAlpha in every state; otherwise both strings are parsed. When doneEnabled
     * is true that drawable is dropped for an opaque #FE2C55 normal and #F02B52 pressed one.
     */
    public StateListDrawable getDoneKeyBackground() {
        String normalColor = "";
        String radiusText = "";
        String pressedColor = "";
        int radius = 8;

        try {
            if (Integer.parseInt(radiusText) >= 0) {
                radius = Integer.parseInt(radiusText);
            }
        } catch (Exception e) {
        }

        StateListDrawable drawable;
        if (TextUtils.isEmpty(normalColor) && TextUtils.isEmpty(pressedColor)) {
            drawable = this.createStateDrawable(radius, this.applyAlpha(this.disabledAlpha, Color.parseColor("#FE2C55")), this.applyAlpha(this.disabledAlpha, Color.parseColor("#FE2C55")), this.applyAlpha(this.disabledAlpha, Color.parseColor("#FE2C55")), this.applyAlpha(this.disabledAlpha, Color.parseColor("#FE2C55")));
        } else {
            drawable = this.createStateDrawable(radius, Color.parseColor(normalColor), Color.parseColor(normalColor), Color.parseColor(pressedColor), Color.parseColor(pressedColor));
        }

        return this.doneEnabled ? this.createStateDrawable(radius, Color.parseColor("#FE2C55"), Color.parseColor("#FE2C55"), Color.parseColor("#F02B52"), Color.parseColor("#F02B52")) : drawable;
    }

    /**
     * Blends the two colors top to bottom; cornerRadii holds eight values, an x and y radius per
     * corner starting top-left.
     */
    public GradientDrawable createGradient(int startColor, int endColor, float[] cornerRadii) {
        int[] colors = new int[]{startColor, endColor};
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        drawable.setCornerRadii(cornerRadii);
        return drawable;
    }

    /**
     * A negative radius becomes 4, and the dp radius is converted to px for all eight corner
     * values. StateListDrawable uses the first entry whose states match, so pressed, selected and
     * focused keys get the pressed gradient, and the empty-state entry, added last, catches
     * everything else.
     */
    public StateListDrawable createStateDrawable(int radius, int normalStartColor, int normalEndColor, int pressedStartColor, int pressedEndColor) {
        StateListDrawable drawable = new StateListDrawable();
        if (radius < 0) {
            radius = 4;
        }

        float cornerRadius = ViewUtils.dipToPx(this.getContext(), radius);
        float[] cornerRadii = new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius};
        GradientDrawable normalDrawable = this.createGradient(normalStartColor, normalEndColor, cornerRadii);
        GradientDrawable pressedDrawable = this.createGradient(pressedStartColor, pressedEndColor, cornerRadii);
        drawable.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_window_focused}, pressedDrawable);
        // A negative attribute requires the state to be absent: pressed while not focused.
        drawable.addState(new int[]{android.R.attr.state_pressed, -android.R.attr.state_focused}, pressedDrawable);
        drawable.addState(new int[]{android.R.attr.state_selected}, pressedDrawable);
        drawable.addState(new int[]{android.R.attr.state_focused}, pressedDrawable);
        drawable.addState(new int[0], normalDrawable);
        return drawable;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The stock keys are painted first and each key below is painted over them.
        super.onDraw(canvas);
        Keyboard keyboard = this.getKeyboard();
        List<Keyboard.Key> keys = keyboard.getKeys();
        Iterator<Keyboard.Key> iterator = keys.iterator();

        // Key codes: -4 done, -5 delete, -600 banner, -9999 not drawn
        nextKey:
        while(iterator.hasNext()) {
            Keyboard.Key key = iterator.next();
            switch(key.codes[0]) {
                case -600:
                    // bannerInfo must be set before a keyboard with a -600 key is drawn, since its
                    // show flag is read here.
                    if (this.bannerInfo.show) {
                        this.drawBanner(canvas, this.bannerBitmap);
                    }
                    break;
                case -5:
                    this.drawKeyBackground(key, canvas);
                    if (this.getContext() != null) {
                        this.drawKeyIcon(key, canvas, ColorUtils.getAttrDrawable(this.getContext(), R.attr.cj_pay_amount_keyboard_delete));
                    }
                    break;
                case -4:
                    this.drawDoneKey(key, canvas, this.doneEnabled);
                    this.drawDoneLabel(key, canvas, this.doneEnabled);
                    break;
                default:
                    switch(key.codes[0]) {
                        case -9999:
                            // Skips the -9999 key entirely, leaving only what super.onDraw
                            // painted.
                            continue nextKey;
                        default:
                            // Any other code is a plain key: shared background, then its XML label
                            // in the theme text color.
                            this.drawKeyBackground(key, canvas);
                            this.drawKeyLabel(key, canvas);
                    }
            }
        }
    }

    public interface OnDoneListener {
    }

    public interface KeyListener2 {
    }
}
