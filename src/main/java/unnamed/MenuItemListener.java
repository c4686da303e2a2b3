/*
 * Callback pair telling a listener when an item of a given MenuBuilder is entered and when it is
 * left.
 */
package unnamed;

import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.appcompat.view.menu.MenuBuilder;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public interface MenuItemListener {
  void onMenuItemEnter(@NonNull MenuBuilder menuBuilder, @NonNull MenuItem item);

  void onMenuItemLeave(@NonNull MenuBuilder menuBuilder, @NonNull MenuItem item);

}
