/*
 * A title bar view that inflates a layout holding a back button, an OK text button, a title and a
 * placeholder, then applies text, color and size for the OK button and title from XML attributes.
 * All of this setup happens in the constructors that take an AttributeSet; the one-argument
 * constructor only calls super. setTitle and setOkButtonText reapply center gravity after changing
 * text.
 */
package com.draberen.feedbackhelper.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draberen.feedbackhelper.R;
import com.mitara.notes.widget.NotesButton;

public class Title extends RelativeLayout {
    private NotesButton backButton;
    private TextView okButton;
    private TextView titleView;
    private View placeholderView;

    /**
     * Static, so every Title shares one value, and each construction rewrites it from the
     * dimension resource.
     */
    private static int backButtonMaxWidth;

    /**
     * Pixel widths captured once at construction and not updated later.
     */
    private int screenWidth;
    private int backButtonWidth;
    private int okButtonWidth;

    public Title(Context context) {
        super(context);
    }

    private void setTitleAlign() {
        titleView.setGravity(Gravity.CENTER);
    }

    public NotesButton getBackButton() {
        return backButton;
    }

    public TextView getOkButton() {
        return okButton;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public void setBackButtonListener(View.OnClickListener onClickListener) {
        backButton.setOnClickListener(onClickListener);
    }

    public void setOkButtonListener(View.OnClickListener onClickListener) {
        okButton.setOnClickListener(onClickListener);
    }

    public void setOkButtonText(int resId) {
        setOkButtonText(getResources().getString(resId));
    }

    /**
     * okButton comes from findViewById, so it is null if the layout lacks that id; the text is
     * then dropped.
     */
    public void setOkButtonText(CharSequence charSequence) {
        if (okButton != null) {
            okButton.setText(charSequence);
            setTitleAlign();
        }
    }

    public void setTitle(CharSequence titleText) {
        titleView.setText(titleText);
        setTitleAlign();
    }

    public Title(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Title(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true, the layout is added as children of this view, and the lookups
        // below search those children.
        View view = inflater.inflate(R.layout.feedback_title_layout, this, true);
        titleView = view.findViewById(R.id.feedback_tv_title);
        backButton = view.findViewById(R.id.feedback_btn_back);
        okButton = view.findViewById(R.id.feedback_btn_ok);
        placeholderView = view.findViewById(R.id.feedback_place_holder);
        backButtonMaxWidth = getResources().getDimensionPixelSize(R.dimen.title_back_btn_max_width);

        // defStyle is passed as the default style attribute, so theme-provided values fill in
        // whatever the XML omits; the array must be recycled after all reads.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Feedback_Title, defStyle, 0);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        // Subtracts 4 pixels from the drawable's intrinsic width, e.g. a 48 px drawable gives 44.
        backButtonWidth = getResources().getDrawable(R.drawable.feedback_title_btn_back).getIntrinsicWidth() - 4;
        okButtonWidth = getResources().getDrawable(R.drawable.feedback_title_btn_ok).getIntrinsicWidth();
        CharSequence okButtonText = a.getText(R.styleable.Feedback_Title_feedback_okText);
        // The OK button is made visible only when okText is set; otherwise its visibility stays as
        // the layout defines it.
        if (okButtonText != null) {
            okButton.setVisibility(View.VISIBLE);
            okButton.setText(okButtonText);
        }
        ColorStateList okButtonColor = a.getColorStateList(R.styleable.Feedback_Title_feedback_okTextColor);
        // -1 marks a missing attribute; the size > 0 test keeps the layout's size when the
        // attribute is missing or zero.
        int okButtonSize = a.getDimensionPixelSize(R.styleable.Feedback_Title_feedback_okTextSize, -1);
        if(okButtonColor != null){
            okButton.setTextColor(okButtonColor);
        }
        if (okButtonSize > 0) {
            // The value is already in pixels, so COMPLEX_UNIT_PX stops it being scaled again; 18sp
            // at density 2 arrives as 36.
            okButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, okButtonSize);
        }

        CharSequence title = a.getText(R.styleable.Feedback_Title_feedback_itemtitle);
        if (title != null) {
            titleView.setText(title);
        }
        ColorStateList titleColor = a.getColorStateList(R.styleable.Feedback_Title_feedback_titleColor);
        int titleSize = a.getDimensionPixelSize(R.styleable.Feedback_Title_feedback_titleSize, -1);
        if(titleColor != null){
            titleView.setTextColor(titleColor);
        }
        if (titleSize > 0) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        }
        // Runs whether or not a title attribute was given, so the gravity is always set.
        setTitleAlign();
        a.recycle();
    }

}
