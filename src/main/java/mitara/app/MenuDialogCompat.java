/*
 * Exposes the MenuDialogX API through overrides that each forward straight to the superclass with
 * the same arguments, so behaviour matches MenuDialogX exactly. Title, button, visibility and
 * window calls all end up in the parent's title bar and bottom-sheet handling.
 */
package mitara.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;

import androidx.annotation.StringRes;

public class MenuDialogCompat extends MenuDialogX {

    public MenuDialogCompat(Context context) {
        super(context);
    }

    @Override
    public void setNegativeButton(@StringRes int textId, View.OnClickListener listener) {
        super.setNegativeButton(textId, listener);
    }

    @Override
    public void setPositiveButton(@StringRes int textId, View.OnClickListener listener) {
        super.setPositiveButton(textId, listener);
    }

    /**
     * Sets one label on both title-bar buttons, because the parent shows only one of them,
     * depending on the one-hand-mode setting.
     */
    @Override
    public void setNegativeButton(CharSequence text, View.OnClickListener listener) {
        super.setNegativeButton(text, listener);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public Window getWindow() {
        return super.getWindow();
    }

    @Override
    public void hide() {
        super.hide();
    }

    @Override
    public boolean isShowing() {
        return super.isShowing();
    }

    /**
     * Replaces the default close-on-click listener, so a caller's listener must dismiss the dialog
     * itself if the dialog should close.
     */
    @Override
    public void setNegativeButton(View.OnClickListener listener) {
        super.setNegativeButton(listener);
    }

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
    }

    @Override
    public void setTitle(@StringRes int stringRes) {
        super.setTitle(stringRes);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
    }
}
