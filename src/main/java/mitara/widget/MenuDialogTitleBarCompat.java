/*
 * Extends the menu title bar so that each of its three constructors, after the superclass has
 * built the view, applies the skin's standard small-button text colour and background to the right
 * button through SkinManager. init is public, so the styling can also be reapplied later.
 */
package mitara.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.draberen.notes.skin.framework.SkinManager;
import com.nortaza.api.compat.R;

import smartisan.widget.MenuDialogTitleBar;

public class MenuDialogTitleBarCompat extends MenuDialogTitleBar {

    public MenuDialogTitleBarCompat(Context context) {
        super(context);
        init();
    }

    public void init(){
        SkinManager.getSharedInstance().setTextColor(getRightButton(), R.color.small_button_standard_text_color);
        SkinManager.getSharedInstance().setBackground(getRightButton(), R.drawable.selector_small_btn_standard);
    }

    public MenuDialogTitleBarCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MenuDialogTitleBarCompat(Context context, AttributeSet attrs, int themeRes) {
        super(context, attrs, themeRes);
        init();
    }
}
