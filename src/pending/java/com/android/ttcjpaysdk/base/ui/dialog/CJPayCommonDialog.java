/*
 * Builds a confirm-style dialog with a title, subtitle, body text and either two buttons or one.
 * Builder setters write straight into the dialog's fields, and build() calls setupDialog once to
 * apply them. setupDialog takes the supplied content view, or inflates a layout chosen by the
 * configured language. It then shows each text and button only when its text is non-empty, hides
 * the divider when a single button is used, and applies the cancel settings and a back-key
 * listener. Last, it sets the content view's width from the requested dp width and the screen
 * orientation.
 */
package com.android.ttcjpaysdk.base.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.ttcjpaysdk.base.ui.R;

import unnamed.CJPayConfig;
import unnamed.ViewUtils;

/**
 * 可根据设计图注入对应样式
 */

public class CJPayCommonDialog extends CJPayFadeAnimationDialog {

    /**
     * A null or empty value in any of these text fields hides the matching view.
     */
    private String title;
    private String subTitleText;

    private String contentText;

    private String confirmText;
    private String cancelText;
    private String singleText;

    /**
     * Both cancel flags default to false and are applied only in setupDialog, after construction.
     */
    private boolean cancelable;
    private boolean canceledOnTouchOutside;

    private DialogInterface.OnCancelListener cancelListener;

    private boolean contentBold = false;
    private boolean confirmBold;
    private boolean cancelBold;

    /**
     * Requested width in dp, normalized by applyWidth: values above 375 and negative values become
     * 272, and 0 leaves the layout params unchanged.
     */
    private int dialogWidth = 270;
    private int dialogHeight = -2;

    /**
     * 颜色
     */
    private int singleTextColor;
    private int cancelTextColor;
    private int confirmTextColor;
    private int subTitleColor;
    private int titleColor;
    private int contentColor;

    private boolean titleBold;
    private boolean subTitleBold;
    private boolean singleBold;

    private View.OnClickListener confirmClickListener;
    private View.OnClickListener cancelClickListener;
    private View.OnClickListener singleClickListener;

    /**
     * Either set through setContentView2 or inflated on first setup. It must hold the expected
     * view ids; a lookup that returns null makes the bind methods skip that view.
     */
    private View contentView;

    /**
     * The default colors are read from resources here, so builder color setters called later
     * replace them.
     */
    public CJPayCommonDialog(@NonNull Context context, int themeResId, boolean cancelableB) {
        super(context, themeResId, cancelableB);
        singleTextColor = context.getResources().getColor(R.color.cj_pay_color_new_blue);
        cancelTextColor = context.getResources().getColor(R.color.cj_pay_color_new_blue);
        confirmTextColor = context.getResources().getColor(R.color.cj_pay_color_new_blue);
        subTitleColor = context.getResources().getColor(R.color.cj_pay_color_black_34);
        titleColor = context.getResources().getColor(R.color.cj_pay_color_black_34);
        contentColor = context.getResources().getColor(R.color.cj_pay_color_black_161823);
    }

    private void setupDialog(Context context) {
        // With no supplied view and a context that is not an Activity, nothing can be inflated, so
        // setup stops and build returns an unconfigured dialog.
        if (!this.ensureContentView(context))return;
        TextView mTitleView = contentView.findViewById(R.id.cj_pay_common_dialog_title_view);
        TextView mSubTitleView = contentView.findViewById(R.id.cj_pay_common_dialog_sub_title_view);
        TextView mContentView = contentView.findViewById(R.id.cj_pay_common_dialog_content_view);

        TextView mConfirmBtn = contentView.findViewById(R.id.cj_pay_common_dialog_confirm_btn_view);
        TextView mCancelBtn = contentView.findViewById(R.id.cj_pay_common_dialog_cancel_btn_view);
        TextView mSingleBtn = contentView.findViewById(R.id.cj_pay_common_dialog_single_btn_view);

        View dividerView = contentView.findViewById(R.id.cj_pay_common_dialog_vertical_divider);

        bindText(mTitleView, title, titleColor, titleBold);
        bindText(mSubTitleView, subTitleText, subTitleColor, subTitleBold);
        bindText(mContentView, contentText, contentColor, contentBold);

        bindButton(mCancelBtn, cancelText, cancelTextColor, cancelBold, cancelClickListener);
        bindButton(mConfirmBtn, confirmText, confirmTextColor, confirmBold, confirmClickListener);
        bindButton(mSingleBtn, singleText, singleTextColor, singleBold, singleClickListener);
        updateDividerVisibility(dividerView);

        // Binding is done on the detached view before it is set as the dialog content.
        setContentView(contentView);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        setOnCancelListener(cancelListener);
        // A back key event with a repeat count of zero is consumed, so a single back press does
        // not reach the dialog's default handling; events with a repeat count above zero fall
        // through.
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK &&
                        event.getRepeatCount() == 0) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        applyWidth(context, dialogWidth, contentView);
    }

    // 根据横屏、竖屏对传入宽度进行处理
    private int computeWidth(Context context, int dialogWidth) {
        // Through applyWidth, only 0 reaches this branch, because negative inputs were already
        // replaced by 272.
        if(dialogWidth <= 0){
            return dialogWidth;
        }
        // 设备屏幕 px
        float screenW = ViewUtils.getScreenWidth(context);

        // dialog宽度 px
        float dialogW = ViewUtils.dipToPx(context, dialogWidth);

        // 设计稿宽度, 换算屏幕宽度时使用 px
        float designW = ViewUtils.dipToPx(context, 375f);

        // 横屏情况
        if( (ViewUtils.getScreenWidth(context) > ViewUtils.getScreenHeight(context)) ){
            // 算出35%屏幕宽度
            return (int) (screenW * 0.35f);
        }else {
            // 竖屏情况 ，按设计稿宽度换算屏幕占比
            float percent = dialogW/designW;
            // The dp-to-px conversion applies to both the width and the design width, so the
            // screen density roughly cancels out. For example, 270dp on a 1080px-wide portrait
            // screen gives a ratio of 270/375 = 0.72, or about 777px. A 2340px-wide landscape
            // screen gives 2340 × 0.35, or 819px, whatever width was requested.
            return (int) (screenW * percent);
        }
    }

    private void applyWidth(Context context, int dialogWidth, View contentView) {
        // The two comparisons can never both be true, so the XOR works as an OR. For example, 400
        // gives 272, -2 gives 272, and 270 stays 270.
        int defaultW = dialogWidth > 375f^dialogWidth<0 ? 272 : dialogWidth;
        int width = computeWidth(context, defaultW);
        if(width > 0){
            // Only the width is fixed; the height always wraps the content.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            layoutParams.width = width;
            layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            contentView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Empty text hides the button and skips the listener. Otherwise the text, color, weight and
     * listener are all applied.
     */
    private void bindButton(TextView btn, String btnText, int btnTextColor, boolean bold, View.OnClickListener clickListener) {
        if (btn == null){
            return;
        }
        if (!TextUtils.isEmpty(btnText)){
            btn.setVisibility(View.VISIBLE);
            btn.setText(btnText);
            btn.setTextColor(btnTextColor);
            if (bold) {
                btn.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                btn.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            btn.setOnClickListener(clickListener);
        }else {
            btn.setVisibility(View.GONE);
        }
    }

    private boolean ensureContentView(Context context) {
        // A supplied view is never replaced, so calling setup again reuses the same view.
        if (contentView == null && context instanceof Activity) {
            contentView = inflateDialogView((Activity) context);
        }
        return contentView != null;
    }

    private void updateDividerVisibility(View view) {
        if (view == null){
            return;
        }
        // A single button replaces the pair, so the divider between the two buttons is hidden.
        if (!TextUtils.isEmpty(singleText)){
            view.setVisibility(View.GONE);
        }else {
            view.setVisibility(View.VISIBLE);
        }
    }


    private void bindText(TextView textView, String textString, int textColor, boolean isBold) {
        if (textView == null){
            return;
        }
        if (!TextUtils.isEmpty(textString)){
            textView.setText(textString);
            textView.setVisibility(View.VISIBLE);
            textView.setTextColor(textColor);
            if (isBold) {
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * "en".equals copes with a null language string and chooses the non-English layout. Inflating
     * with a null root drops the XML root's layout params, and applyWidth replaces them.
     */
    public View inflateDialogView(Activity activity) {
        return activity.getLayoutInflater().inflate(
                "en".equals(CJPayConfig.languageTypeStr) ? R.layout.cj_pay_view_common_en_dialog_layout : R.layout.cj_pay_view_common_dialog_layout,
                null);
    }

    /**
     * Each Builder owns one dialog, created in its constructor. Setters mutate that dialog
     * directly, so values set after build() are not applied unless build() runs again.
     */
    public static class Builder extends BaseBuilder {
        private CJPayCommonDialog dialog;
        private Context context;

        public Builder(@NonNull Context context, int themeResId, boolean cancelableB) {
            this.context = context;
            this.dialog = new CJPayCommonDialog(this.context, themeResId, cancelableB);
        }

        /**
         * This overload always passes true as the cancelableB flag.
         */
        public Builder(@NonNull Context context, int themeResId) {
            this.context = context;
            this.dialog = new CJPayCommonDialog(this.context, themeResId,true);
        }


        /**
         * setTitle and setContentView2 are not part of BaseBuilder, yet they return BaseBuilder,
         * so they must be called on a Builder-typed reference before chaining the other setters.
         */
        public BaseBuilder setTitle(String title) {
            dialog.title = title;
            return this;
        }

        @Override
        public BaseBuilder setTitleBold(boolean bold) {
            dialog.titleBold = bold;
            return this;
        }

        @Override
        public BaseBuilder setConfirmText(String confirmText) {
            dialog.confirmText = confirmText;
            return this;
        }

        @Override
        public BaseBuilder setConfirmTextColor(int confirmTextColor) {
            dialog.confirmTextColor = confirmTextColor;
            return this;
        }

        @Override
        public BaseBuilder setConfirmBold(boolean isBold) {
            dialog.confirmBold = isBold;
            return this;
        }

        @Override
        public BaseBuilder setCancelText(String cancelText) {
            dialog.cancelText = cancelText;
            return this;
        }

        @Override
        public BaseBuilder setCancelTextColor(int cancelTextColor) {
            dialog.cancelTextColor = cancelTextColor;
            return this;
        }

        @Override
        public BaseBuilder setCancelable2(Boolean cancelable) {
            dialog.cancelable = cancelable;
            return this;
        }

        @Override
        public BaseBuilder setCanceledOnTouchOutside2(Boolean canceledOnTouchOutside) {
            dialog.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        @Override
        public BaseBuilder setConfirmClickListener(View.OnClickListener confirmClickListener) {
            dialog.confirmClickListener = confirmClickListener;
            return this;
        }

        @Override
        public BaseBuilder setCancelClickListener(View.OnClickListener cancelClickListener) {
            dialog.cancelClickListener = cancelClickListener;
            return this;
        }

        @Override
        public BaseBuilder setDialogWidth(int width) {
            dialog.dialogWidth = width;
            return this;
        }

        @Override
        public BaseBuilder setCancelListener(DialogInterface.OnCancelListener cancelListener) {
            dialog.cancelListener = cancelListener;
            return this;
        }

        /**
         * A supplied view skips inflation and the language-based layout choice.
         */
        public BaseBuilder setContentView2(View contentView) {
            this.dialog.contentView = contentView;
            return this;
        }

        @Override
        public CJPayCommonDialog build() {
            // Each call runs the full setup again on the same content view.
            dialog.setupDialog(context);

            return dialog;
        }
    }

    /**
     * Declares the setters every builder must provide and the build method, and leaves out the
     * title and content view setters.
     */
    public abstract static class BaseBuilder {
        public BaseBuilder(){

        }
        public abstract BaseBuilder setTitleBold(boolean isBold);
        public abstract BaseBuilder setConfirmText(String confirmText);
        public abstract BaseBuilder setConfirmTextColor(int confirmTextColor);
        public abstract BaseBuilder setConfirmBold(boolean isBold);
        public abstract BaseBuilder setCancelText(String cancelText);
        public abstract BaseBuilder setCancelTextColor(int cancelTextColor);
        public abstract BaseBuilder setCancelable2(Boolean cancelable);
        public abstract BaseBuilder setCanceledOnTouchOutside2(Boolean canceledOnTouchOutside);
        public abstract BaseBuilder setConfirmClickListener(View.OnClickListener confirmClickListener);
        public abstract BaseBuilder setCancelClickListener(View.OnClickListener cancelClickListener);
        public abstract BaseBuilder setDialogWidth(int width);
        public abstract BaseBuilder setCancelListener(DialogInterface.OnCancelListener cancelListener);
        public abstract CJPayCommonDialog build();
    }
}
