/*
 * Builds a dialog from the menu_dialog layout: a title bar with a negative button on each side,
 * plus a positive button. The system one-hand-mode setting decides which negative button shows. It
 * is read in the constructor and again each time the window gains focus, so a change made
 * elsewhere is picked up when focus returns. Both negative buttons get the same text and listener,
 * so whichever one is visible behaves the same.
 */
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

import com.nortaza.api.compat.R;

import mitara.api.SettingsSmt;
import smartisan.widget.MenuDialogTitleBar;
import smartisan.widget.ShadowButton;

public class MenuDialog extends Dialog {

    /**
     * CLASS retention keeps the annotation in class files, but reflection cannot see it at run
     * time.
     */
    @Retention(RetentionPolicy.CLASS)
    @Target({ ElementType.PARAMETER })
    public @interface DialogLocation {
        int from() default 0;

        int to() default 2;
    }

    private MenuDialogTitleBar titleBar;

    private ShadowButton okButton;

    private Context context;

    /**
     * Passes a null context to Dialog and leaves every field null, so the members that use the
     * views or the context need an instance built with a context.
     */
    protected MenuDialog() {
        super(null);
    }

    public MenuDialog(Context context) {
        super(context);
        this.context = context;
        setContentView(R.layout.menu_dialog);
        titleBar = findViewById(R.id.menu_dialog_title_bar);
        okButton = findViewById(R.id.btn_ok);
        updateButtonsForOneHandMode();
    }

    public void setPositiveButton(int textId, final View.OnClickListener listener) {
        okButton.setVisibility(View.VISIBLE);
        okButton.setText(textId);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first and then forwards the click, so the listener runs after the
                // dialog has started closing.
                dismiss();
                listener.onClick(v);
            }
        });
    }

    public void setNegativeButton(int textId, View.OnClickListener listener) {
        titleBar.setRightButtonText(textId);
        titleBar.setLeftButtonText(textId);
        setNegativeButton(listener);
    }

    private void updateButtonsForOneHandMode() {
        ContentResolver contentResolver = context.getContentResolver();
        SettingsSmt.getInstance();
        // A missing setting counts as 1, so the right button shows unless the stored value is 0,
        // which shows the left button instead.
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
        if (hasFocus) {
            updateButtonsForOneHandMode();
        }
    }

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
