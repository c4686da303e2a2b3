// Stand-in for the vendor OS's smartisan.widget.support.SmartisanMenuItem (framework interface, not
// in android-all): the item contract AbsSmartisanMenuItem implements.
package smartisan.widget.support;

import android.widget.ImageView;

public interface SmartisanMenuItem {
    boolean hasMenuIcon();

    boolean isSelected();

    String getTitle();

    void setMenuIcon(ImageView imageView);
}
