/*
 * Builds an AlertDialog whose whole body is one inflated custom layout, so title, message, content
 * and buttons go into its child views rather than into the stock dialog parts. The constructors
 * inflate the layout and look up its views before any setter can run. Each button setter inflates
 * a fresh button and appends it to the button row, so buttons appear in call order and repeated
 * calls add more of them. create() widens the dialog window to full width, and the static factory
 * applies a light device-default theme first.
 */
package com.draberen.notes;

import android.app.AlertDialog;
import android.content.Context;
import androidx.annotation.NonNull;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CustomDialogBuilder extends AlertDialog.Builder {

    private TextView mTitle;

    private LinearLayout mContent;

    private TextView mMessage;

    private Button mPositiveBtn;

    private Button mNegativeBtn;

    private LinearLayout mButtonsLayout;

    private View mDialogView;

    private LayoutInflater inflater;

    private Context mContext;

    public CustomDialogBuilder(Context context) {
        super(context);
        mContext = context;
        initial();
    }

    public CustomDialogBuilder(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        initial();
    }

    /**
     * Inflating with a null parent and passing the result to setView makes this layout the
     * dialog's body; every setter dereferences the fields found here, which is why both
     * constructors call this right after super.
     */
    private void initial(){
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mDialogView = inflater.inflate(R.layout.custom_dialog, null);
        setView(mDialogView);
        mTitle = mDialogView.findViewById(R.id.custom_dialog_title);
        mContent = mDialogView.findViewById(R.id.custom_dialog_content);
        mMessage = mDialogView.findViewById(R.id.custom_dialog_message);
        mButtonsLayout = mDialogView.findViewById(R.id.custom_dialog_buttons);
    }


    /**
     * Writes into the custom title view without calling the superclass, so the stock title area
     * gets nothing; the message overrides behave the same way.
     */
    @Override
    @NonNull
    public CustomDialogBuilder setTitle(int resId) {
        mTitle.setText(resId);
        return this;
    }


    @Override
    @NonNull
    public CustomDialogBuilder setTitle(CharSequence title) {
        mTitle.setText(title);
        return this;
    }


    @Override
    @NonNull
    public CustomDialogBuilder setMessage(int resId) {
        mMessage.setText(resId);
        return this;
    }


    @Override
    @NonNull
    public CustomDialogBuilder setMessage(CharSequence message) {
        mMessage.setText(message);
        return this;
    }

    @NonNull
    public CustomDialogBuilder setPositiveButton(int textId, View.OnClickListener listener) {
        // Inflating against the row with attachToRoot false gives the button the row's layout
        // params; mPositiveBtn then refers only to the newest button.
        mPositiveBtn = (Button) inflater.inflate(R.layout.custom_dialog_button, mButtonsLayout, false);
        mPositiveBtn.setText(textId);
        mPositiveBtn.setOnClickListener(listener);
        mButtonsLayout.addView(mPositiveBtn);
        return this;
    }

    @NonNull
    public CustomDialogBuilder setPositiveButton(CharSequence text, View.OnClickListener listener) {
        mPositiveBtn = (Button) inflater.inflate(R.layout.custom_dialog_button, mButtonsLayout, false);
        mPositiveBtn.setText(text);
        mPositiveBtn.setOnClickListener(listener);
        mButtonsLayout.addView(mPositiveBtn);
        return this;
    }

    @NonNull
    public CustomDialogBuilder setNegativeButton(int textId, View.OnClickListener listener) {
        mNegativeBtn = (Button) inflater.inflate(R.layout.custom_dialog_button, mButtonsLayout, false);
        mNegativeBtn.setText(textId);
        mNegativeBtn.setOnClickListener(listener);
        mButtonsLayout.addView(mNegativeBtn);
        return this;
    }

    @NonNull
    public CustomDialogBuilder setNegativeButton(CharSequence text, View.OnClickListener listener) {
        mNegativeBtn = (Button) inflater.inflate(R.layout.custom_dialog_button, mButtonsLayout, false);
        mNegativeBtn.setText(text);
        mNegativeBtn.setOnClickListener(listener);
        mButtonsLayout.addView(mNegativeBtn);
        return this;
    }

    @NonNull
    public CustomDialogBuilder setContentView(View view){
        // Clears earlier content so each call replaces it rather than stacking views.
        mContent.removeAllViews();
        mContent.addView(view);
        return this;
    }

    public CustomDialogBuilder setContentView(int resid){
        mContent.removeAllViews();
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(resid, mContent, true);
        return this;
    }

    @Override
    @NonNull
    public AlertDialog create() {
        final AlertDialog dialog = super.create();
        final Window dialogWindow = dialog.getWindow();
        // Width matches the parent and height wraps the content; super.create() has already
        // attached the custom view.
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    /**
     * Lets callers reach views inside the custom layout, including ones added by setContentView.
     */
    public View findViewById(int resid){
        return mDialogView.findViewById(resid);
    }

    public static CustomDialogBuilder createCustomDialogBuilder(Context context){

        ContextThemeWrapper wrapper = new ContextThemeWrapper(context, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Overscan);
        CustomDialogBuilder dialogbuilder = new CustomDialogBuilder(wrapper);
        return dialogbuilder;
    }
}
