/*
 * Base for menu items with defaults: an icon is shown, nothing is selected, setMenuIcon does
 * nothing, and subclasses supply the title.
 */
package smartisan.widget.support;

import android.widget.ImageView;

public abstract class AbsSmartisanMenuItem implements SmartisanMenuItem {

    @Override
    public boolean hasMenuIcon() {
        return true;
    }

    @Override
    public boolean isSelected() {
        return false;
    }

    @Override
    public abstract String getTitle();

    @Override
    public void setMenuIcon(ImageView imageView) {
    }
}
