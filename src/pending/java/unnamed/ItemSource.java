/*
 * Item that supplies a non-null property descriptor and reports whether it can be selected.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface ItemSource extends BaseItem {
    @NotNull
    PropertyDescriptor getItemInfo();

    boolean isSelectable();
}
