package mitara.app;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.view.View;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import mitara.api.SettingsSmt;
import mitara.widget.MenuDialogTitleBar;

public class MenuDialog extends Dialog {

    /**
     * Kept only in class files, and allowed on parameters only.
     */
    @Retention(RetentionPolicy.CLASS)
    @Target({ ElementType.PARAMETER })
    public @interface DialogLocation {
        int from() default 0;

        int to() default 2;
    }

    private MenuDialogTitleBar titleBar;

    private Context context;

    protected MenuDialog() {
        super(null);
    }

    private void updateButtonsForOneHandMode() {
        ContentResolver contentResolver = context.getContentResolver();
        SettingsSmt.getInstance();
        // When the setting is absent, it reads as 1 and the right button shows. The value 0 shows
        // the left one. Exactly one button is visible at a time.
        if (Settings.Global.getInt(contentResolver, SettingsSmt.get_ONE_HAND_MODE(), 1) == 0) {
            titleBar.setLeftButtonVisibility(View.VISIBLE);
            titleBar.setRightButtonVisibility(View.INVISIBLE);
        } else {
            titleBar.setLeftButtonVisibility(View.INVISIBLE);
            titleBar.setRightButtonVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The setting is re-read on every focus gain, so a change made while the dialog was
        // covered takes effect.
        if (hasFocus) {
            updateButtonsForOneHandMode();
        }
    }

    /**
     * Both buttons share the listener, so whichever one is visible acts as the negative action.
     */
    public void setNegativeButton(View.OnClickListener view) {
        titleBar.setOnRightButtonClickListener(view);
        titleBar.setOnLeftButtonClickListener(view);
    }

    @Override
    public void setTitle(int id) {
        super.setTitle(id);
        titleBar.setTitle(this.context.getText(id));
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        titleBar.setTitle(title);
    }
}
