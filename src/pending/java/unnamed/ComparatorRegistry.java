/*
 * Declares checks comparing two callable member descriptors, plus a nested field comparator for
 * sortable items; DEFAULT comes from Holder3.DEFAULT2.getDefaults() at interface initialization.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface ComparatorRegistry {
   ComparatorRegistry DEFAULT = Holder3.DEFAULT2.getDefaults();

   boolean matchesNode(@NotNull CallableMemberDescriptor first, @NotNull CallableMemberDescriptor second);

   boolean matchesStructure(@NotNull CallableMemberDescriptor first, @NotNull CallableMemberDescriptor second);

   public interface FieldComparator {
      boolean matchesField(@NotNull SortableItem first, @NotNull SortableItem second);
   }
}
