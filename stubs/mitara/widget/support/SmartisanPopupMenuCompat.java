// Stand-in for the vendor OS's mitara.widget.support.SmartisanPopupMenuCompat (the wrapper that picks
// the system popup menu or the app's own): the app's smartisan.widget.support.SmartisanPopupMenu.
package mitara.widget.support;

import android.content.Context;

import smartisan.widget.support.SmartisanPopupMenu;

public abstract class SmartisanPopupMenuCompat extends SmartisanPopupMenu {
    public SmartisanPopupMenuCompat(Context context) {
        super(context);
    }
}
