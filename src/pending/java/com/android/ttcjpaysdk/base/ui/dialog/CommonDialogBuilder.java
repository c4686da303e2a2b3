/*
 * Collects dialog settings through chained setters and turns them into a CJPayCommonDialog with a
 * title, subtitle, content text and either one button or a cancel/confirm pair. setPageInfo copies
 * page text into the same fields and picks the button layout, so it has to run before build to
 * have any effect. build inflates a layout chosen by TitleInfo.languageTypeStr, fills each
 * TextView from the stored fields, hides views whose text is empty and wires the click listeners,
 * with bindTextView doing the shared button work.
 */
package com.android.ttcjpaysdk.base.ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

import com.android.ttcjpaysdk.base.ui.R;

import java.lang.ref.WeakReference;

import unnamed.DialogPageInfo;
import unnamed.PaintUtils;
import unnamed.TitleInfo;

/**
 * Each setting lives in a package-visible field; every setter except setPageInfo returns this so
 * calls can be chained.
 */
public class CommonDialogBuilder {
    /**
     * Held weakly so a pending builder does not keep the Activity alive; build returns null once
     * it has been collected or was never set.
     */
    WeakReference<Activity> activityRef;
    String cancelText;
    int cancelColor;
    boolean cancelBold;
    String confirmText;
    int confirmColor;
    boolean confirmBold;
    String singleText;
    int singleColor;
    boolean singleBold;
    DialogPageInfo pageInfo;
    int dialogStyle;
    int dialogAnimation;
    int dialogHeight;
    View.OnClickListener cancelClickListener;
    View.OnClickListener confirmClickListener;
    View.OnClickListener singleClickListener;
    float confirmTextSize;
    float cancelTextSize;
    float singleTextSize;
    String title;
    boolean titleBold;
    /**
     * -1 means keep the layout's title color, since build only calls setTextColor for other
     * values. subTitleColor and contentColor use the same -1 marker, but their -1 comes from
     * DialogFactory.createBuilder rather than a field default.
     */
    int titleColor = -1;
    String subTitle;
    int subTitleColor;
    String content;
    int contentColor;
    /**
     * When true, bold text gets PaintUtils.applyDefaultStroke instead of a bold typeface, for the
     * title and all three buttons.
     */
    boolean useHeavyTypeface = false;
    boolean contentAlignStart = false;
    /**
     * -1 keeps the layout's own background; setPageInfo sets a rounded drawable for the two-button
     * layouts.
     */
    @DrawableRes
    int backgroundRes = -1;
    /**
     * When non-empty, build shows this in place of subTitle and makes its links tappable.
     */
    SpannableString spannableSubTitle;

    public CommonDialogBuilder(){}

    public CommonDialogBuilder setActivity(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
        return this;
    }

    public CommonDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommonDialogBuilder setTitleColor(int titleColor) {
        this.titleColor = titleColor;
        return this;
    }

    public CommonDialogBuilder setTitleBold(boolean titleBold) {
        this.titleBold = titleBold;
        return this;
    }

    public CommonDialogBuilder setSubTitle(String subTitle) {
        this.subTitle = subTitle;
        return this;
    }

    public CommonDialogBuilder setSubTitleColor(int subTitleColor) {
        this.subTitleColor = subTitleColor;
        return this;
    }

    public CommonDialogBuilder setContent(String content) {
        this.content = content;
        return this;
    }

    public CommonDialogBuilder setContentColor(int contentColor) {
        this.contentColor = contentColor;
        return this;
    }

    public CommonDialogBuilder setUseHeavyTypeface(boolean use) {
        this.useHeavyTypeface = use;
        return this;
    }

    public CommonDialogBuilder setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public CommonDialogBuilder setCancelColor(@ColorInt int cancelColor) {
        this.cancelColor = cancelColor;
        return this;
    }

    public CommonDialogBuilder setCancelBold(boolean cancelBold) {
        this.cancelBold = cancelBold;
        return this;
    }

    public CommonDialogBuilder setCancelClickListener(View.OnClickListener cancelClickListener) {
        this.cancelClickListener = cancelClickListener;
        return this;
    }

    public CommonDialogBuilder setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public CommonDialogBuilder setConfirmColor(@ColorInt int confirmColor) {
        this.confirmColor = confirmColor;
        return this;
    }

    public CommonDialogBuilder setConfirmBold(boolean confirmBold) {
        this.confirmBold = confirmBold;
        return this;
    }

    public CommonDialogBuilder setConfirmClickListener(View.OnClickListener confirmClickListener) {
        this.confirmClickListener = confirmClickListener;
        return this;
    }

    public CommonDialogBuilder setSingleText(String text) {
        this.singleText = text;
        return this;
    }

    public CommonDialogBuilder setSingleColor(@ColorInt int singleColor) {
        this.singleColor = singleColor;
        return this;
    }

    public CommonDialogBuilder setSingleBold(boolean singleBold) {
        this.singleBold = singleBold;
        return this;
    }

    public CommonDialogBuilder setSingleClickListener(View.OnClickListener singleClickListener) {
        this.singleClickListener = singleClickListener;
        return this;
    }

    public CommonDialogBuilder setSingleTextSize(float singleTextSize) {
        this.singleTextSize = singleTextSize;
        return this;
    }

    /**
     * The value lands in the dialogAnimation field, which build passes to
     * CJPayCommonDialog.Builder.setDialogWidth; DialogFactory passes 272.
     */
    public CommonDialogBuilder setDialogWidth(int dialogAnimation) {
        this.dialogAnimation = dialogAnimation;
        return this;
    }

    public CommonDialogBuilder setDialogHeight(int dialogHeight) {
        this.dialogHeight = dialogHeight;
        return this;
    }

    public CommonDialogBuilder setDialogStyle(int dialogStyle) {
        this.dialogStyle = dialogStyle;
        return this;
    }

    /**
     * Copies page_desc, both side-button texts and button_desc into the title and button fields,
     * then uses button_type to keep either the pair or the single button. A null pageInfo only
     * stores null and leaves every other setting untouched.
     */
    public void setPageInfo(DialogPageInfo pageInfo) {
        this.pageInfo = pageInfo;
        if (this.pageInfo != null) {
            this.setTitle(this.pageInfo.page_desc)
                    .setConfirmText(this.pageInfo.right_button_desc)
                    .setCancelText(this.pageInfo.left_button_desc)
                    .setSingleText(this.pageInfo.button_desc);
            String buttonType = this.pageInfo.button_type;
            byte buttonStyle = -1;
            // Matches button_type by hashCode and then equals; a one-character string hashes to
            // its char code, so "2" is 50, "3" is 51 and "5" is 53. "2" gives style 0, "5" gives
            // 1, "3" gives 2, and anything else leaves -1.
            switch(buttonType.hashCode()) {
                case 50:
                    if (buttonType.equals("2")) {
                        buttonStyle = 0;
                    }
                    break;
                case 51:
                    if (buttonType.equals("3")) {
                        buttonStyle = 2;
                    }
                    break;
                case 53:
                    if (buttonType.equals("5")) {
                        buttonStyle = 1;
                    }
            }

            // Styles 0 and 1 share the two-button look; style 2 and the unmatched -1 both reach
            // the single-button branch, so for example type "7" clears the cancel and confirm text
            // and bindTextView then hides both.
            switch(buttonStyle) {
                case 0:
                case 1:
                    // Two-button layout: drop the single button
                    this.backgroundRes = R.drawable.cj_pay_bg_common_dialog_radius_2;
                    // An empty single text also makes build show the vertical divider between
                    // cancel and confirm.
                    this.setSingleText("");
                    // Both side buttons get one fixed ARGB color, replacing any color set earlier.
                    this.setCancelColor(-15329245);
                    this.setConfirmColor(-15329245);
                    this.setCancelBold(false);
                    this.setConfirmBold(true);
                    this.titleBold = true;
                    break;
                case 2:
                default:
                    // Single-button layout: drop the two-button pair
                    this.setCancelText("");
                    this.setConfirmText("");
            }
        }
    }

    /**
     * Returns null when no Activity was set or it has been collected. Otherwise the dialog is
     * built around contentView first and the views inside it are filled in place afterwards.
     */
    public CJPayCommonDialog build() {
        WeakReference<Activity> reference = this.activityRef;
        if (reference != null && reference.get() != null) {
            Activity activity = this.activityRef.get();
            String languageType = TitleInfo.languageTypeStr;
            LayoutInflater inflater = activity.getLayoutInflater();
            int layoutRes;
            // Only the exact string "en" picks the English layout; any other value, null included,
            // uses the default layout.
            if ("en".equals(languageType)) {
                layoutRes = R.layout.cj_pay_view_common_en_dialog_layout;
            } else {
                layoutRes = R.layout.cj_pay_view_common_dialog_layout;
            }

            // Inflated with a null parent, so the root's layout params from the XML are not
            // applied at this point.
            View contentView = inflater.inflate(layoutRes, null);
            // Cancelable but not cancelled by outside touches; the key listener set further down
            // gets the back key first and consumes it.
            CJPayCommonDialog dialog = new CJPayCommonDialog.Builder(activity, this.dialogStyle)
                    .setContentView2(contentView)
                    .setCancelable2(Boolean.TRUE)
                    .setCanceledOnTouchOutside2(Boolean.FALSE)
                    .setDialogWidth(this.dialogAnimation)
                    .setCancelListener(new DialogInterface.OnCancelListener() {
                        public void onCancel(DialogInterface dialogInterface) {
                        }
                    }).build();
            // Skipped while backgroundRes keeps its -1 default.
            if (this.backgroundRes != -1) {
                contentView.setBackgroundResource(this.backgroundRes);
            }

            TextView titleView = (TextView)contentView.findViewById(R.id.cj_pay_common_dialog_title_view);
            TextView subTitleView = (TextView)contentView.findViewById(R.id.cj_pay_common_dialog_sub_title_view);
            TextView contentTextView = (TextView)contentView.findViewById(R.id.cj_pay_common_dialog_content_view);
            TextView confirmView = (TextView)contentView.findViewById(R.id.cj_pay_common_dialog_confirm_btn_view);
            TextView cancelView = (TextView)contentView.findViewById(R.id.cj_pay_common_dialog_cancel_btn_view);
            TextView singleView = (TextView)contentView.findViewById(R.id.cj_pay_common_dialog_single_btn_view);
            View divider = contentView.findViewById(R.id.cj_pay_common_dialog_vertical_divider);
            // 8 is View.GONE and 0 is View.VISIBLE; this variable hides an empty title or content
            // and is reused at the end for the divider.
            byte visibility = 8;
            if (TextUtils.isEmpty(this.title)) {
                titleView.setVisibility(visibility);
            } else {
                titleView.setText(this.title);
                titleView.setVisibility(0);
                // Bold uses the stroke helper when useHeavyTypeface is set, otherwise the bold
                // default typeface (style 1); non-bold resets to style 0, so the layout's own
                // style is replaced either way.
                if (this.titleBold) {
                    if (this.useHeavyTypeface) {
                        PaintUtils.applyDefaultStroke(titleView);
                    } else {
                        titleView.setTypeface(Typeface.defaultFromStyle(1));
                    }
                } else {
                    titleView.setTypeface(Typeface.defaultFromStyle(0));
                }

                if (this.titleColor != -1) {
                    titleView.setTextColor(this.titleColor);
                }
            }

            int noColor;
            // A -1 color keeps the layout's color, as for the title.
            if (!TextUtils.isEmpty(this.subTitle)) {
                subTitleView.setText(this.subTitle);
                subTitleView.setVisibility(0);
                noColor = -1;
                if (this.subTitleColor != noColor) {
                    subTitleView.setTextColor(this.subTitleColor);
                }
            } else {
                subTitleView.setVisibility(8);
            }

            if (!TextUtils.isEmpty(this.content)) {
                contentTextView.setText(this.content);
                contentTextView.setVisibility(0);
                noColor = -1;
                if (this.contentColor != noColor) {
                    contentTextView.setTextColor(this.contentColor);
                }

                if (this.contentAlignStart) {
                    // Gravity 3 is Gravity.LEFT, applied only when contentAlignStart is set;
                    // otherwise the layout's gravity stays.
                    contentTextView.setGravity(3);
                }
            } else {
                contentTextView.setVisibility(visibility);
            }

            // Runs after the plain subtitle so a non-empty span wins, even when subTitle was empty
            // and the view had just been hidden; LinkMovementMethod lets ClickableSpans react to
            // taps.
            if (this.spannableSubTitle != null && !TextUtils.isEmpty(this.spannableSubTitle.toString())) {
                subTitleView.setMovementMethod(LinkMovementMethod.getInstance());
                subTitleView.setHighlightColor(activity.getResources().getColor(R.color.cj_pay_color_trans));
                subTitleView.setText(this.spannableSubTitle);
                subTitleView.setVisibility(0);
            }

            // bindTextView hides every button whose text is empty, so the stored texts alone
            // decide whether the pair or the single button shows.
            this.bindTextView(confirmView, this.confirmText, this.confirmBold, this.confirmColor, this.confirmTextSize);
            this.bindTextView(cancelView, this.cancelText, this.cancelBold, this.cancelColor, this.cancelTextSize);
            this.bindTextView(singleView, this.singleText, this.singleBold, this.singleColor, this.singleTextSize);
            // The divider stays GONE while a single button shows and becomes VISIBLE when
            // singleText is empty, for example after setPageInfo with type "2".
            if (TextUtils.isEmpty(this.singleText)) {
                visibility = 0;
            }

            divider.setVisibility(visibility);
            confirmView.setOnClickListener(this.confirmClickListener);
            cancelView.setOnClickListener(this.cancelClickListener);
            singleView.setOnClickListener(this.singleClickListener);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                    // Swallow the back key so it does not dismiss the dialog
                    boolean consumed = false;
                    // Key code 4 is KEYCODE_BACK. The up event also reports a repeat count of 0,
                    // so both down and up are consumed, while auto-repeat events with a count
                    // above 0 return false.
                    if (keyCode == 4 && event.getRepeatCount() == 0) {
                        consumed = true;
                    }

                    return consumed;
                }
            });
            return dialog;
        } else {
            return null;
        }
    }

    /**
     * Shows the view only for non-empty text, then always sets typeface and color. A textSize of 0
     * or less, the field default, keeps the layout's size; otherwise unit 1
     * (TypedValue.COMPLEX_UNIT_DIP) sets it in dp.
     */
    private void bindTextView(TextView textView, String text, Boolean bold, int color, float textSize) {
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
            if (bold) {
                if (this.useHeavyTypeface) {
                    PaintUtils.applyDefaultStroke(textView);
                } else {
                    textView.setTypeface(Typeface.defaultFromStyle(1));
                }
            } else {
                textView.setTypeface(Typeface.defaultFromStyle(0));
            }

            textView.setTextColor(color);
            textView.setVisibility(0);
            if (textSize > 0.0F) {
                textView.setTextSize(1, textSize);
            }
        } else {
            textView.setVisibility(8);
        }

    }
}
