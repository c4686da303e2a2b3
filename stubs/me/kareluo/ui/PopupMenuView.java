// Stand-in for PopupMenuView of the popup-menu widget (me.kareluo.ui, not served): a menu resource
// shown as a popup at a view; a chosen item is reported by its position in the menu.
package me.kareluo.ui;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.PopupWindow;

public class PopupMenuView {
    public interface OnMenuClickListener {
        boolean onMenuClick(int position, OptionItemView item);
    }

    private final Context context;
    private int menuRes;
    private OnMenuClickListener menuClickListener;
    private PopupWindow.OnDismissListener dismissListener;

    public PopupMenuView(Context context, int layoutRes) {
        this.context = context;
    }

    public void inflate(int menuRes, Menu menu) {
        this.menuRes = menuRes;
        new MenuInflater(context).inflate(menuRes, menu);
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        this.menuClickListener = listener;
    }

    /** Which sides of the anchor the popup may open on; this stand-in always opens below. */
    public void setSites(int... sites) {
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    public void show(View anchor) {
        PopupMenu popup = new PopupMenu(context, anchor);
        popup.inflate(menuRes);
        final Menu menu = popup.getMenu();
        popup.setOnMenuItemClickListener(item -> {
            for (int i = 0; i < menu.size(); i++) {
                if (menu.getItem(i) == item && menuClickListener != null) {
                    return menuClickListener.onMenuClick(i, null);
                }
            }
            return false;
        });
        popup.setOnDismissListener(p -> {
            if (dismissListener != null) dismissListener.onDismiss();
        });
        popup.show();
    }
}
