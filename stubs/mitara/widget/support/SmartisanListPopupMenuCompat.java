// Stand-in for the vendor OS's mitara.widget.support.SmartisanListPopupMenuCompat (the wrapper that
// picks the system menu or the app's own): the app's smartisan.widget.support.SmartisanListPopupMenu.
package mitara.widget.support;

import android.content.Context;

import smartisan.widget.support.SmartisanListPopupMenu;

public class SmartisanListPopupMenuCompat extends SmartisanListPopupMenu {
    public SmartisanListPopupMenuCompat(Context context) {
        super(context);
    }
}
