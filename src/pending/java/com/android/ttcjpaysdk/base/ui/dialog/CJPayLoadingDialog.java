/*
 * Ties a loading animation to the fade dialog: showing or hiding the dialog also shows or hides
 * loadingView. The field must be assigned before either call, because both dereference it without
 * checking for null.
 */
package com.android.ttcjpaysdk.base.ui.dialog;

import android.content.Context;

import com.android.ttcjpaysdk.base.ui.widget.CJPayTextLoadingView;

public class CJPayLoadingDialog extends CJPayFadeAnimationDialog {
    CJPayTextLoadingView loadingView;

    @Override
    public void hide() {
        super.hide();
        this.loadingView.hide();
    }

    @Override
    public void show() {
        super.show();
        this.loadingView.show();
    }

    /**
     * Passes the given context, theme 0 and not cancelable to the parent.
     */
    protected CJPayLoadingDialog(Context context) {
        super(context, 0, false);
    }
}
