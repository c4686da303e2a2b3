/*
 * Shows a menu dialog whose title bar carries the title and a left and right button. Each time the
 * window gains focus, the global one_hand_mode setting picks which single button is visible, and
 * setNegativeButton gives both buttons the same listener.
 */
package smartisan.app;

import android.app.Dialog;
import android.content.Context;
import android.provider.Settings;
import android.view.View;

import smartisan.widget.MenuDialogTitleBar;
import smartisan.widget.R;

public class MenuDialog extends Dialog {
    private Context context;
    private MenuDialogTitleBar titleBar;

    protected MenuDialog(Context context) {
        super(context);
        this.context = context;
        setContentView(R.layout.menu_dialog);
        this.titleBar = findViewById(R.id.menu_dialog_title_bar);
    }

    public void setNegativeButton(View.OnClickListener listener) {
        this.titleBar.setOnRightButtonClickListener(listener);
        this.titleBar.setOnLeftButtonClickListener(listener);
    }

    public void setTitle(int titleId) {
        super.setTitle(titleId);
        this.titleBar.setTitle(this.context.getText(titleId));
    }

    public void setTitle(CharSequence title) {
        super.setTitle(title);
        this.titleBar.setTitle(title);
    }

    private void updateButtonVisibility() {
        // A missing setting reads as 1; 0 and 4 are VISIBLE and INVISIBLE, so mode 0 shows only
        // the left button and any other value only the right.
        if (Settings.Global.getInt(this.context.getContentResolver(), "one_hand_mode", 1) == 0) {
            this.titleBar.setLeftButtonVisibility(0);
            this.titleBar.setRightButtonVisibility(4);
            return;
        }
        this.titleBar.setLeftButtonVisibility(4);
        this.titleBar.setRightButtonVisibility(0);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            updateButtonVisibility();
        }
    }
}
