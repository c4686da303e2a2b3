/*
 * Compares a new and an old KotlinType for item identity and for content equality. DEFAULT comes
 * from ComparatorProvider.INSTANCE, and EntryComparator compares two type constructors.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface ContentComparator {
  /**
   * Evaluated once, when the interface is initialized, and shared by every caller.
   */
  public static ContentComparator DEFAULT = ComparatorProvider.INSTANCE.provideDefault();

  public boolean areContentsSame(@NotNull KotlinType newType, @NotNull KotlinType oldType);

  public boolean isSameItem(@NotNull KotlinType newType, @NotNull KotlinType oldType);

  public static interface EntryComparator {
    public boolean compare(@NotNull TypeConstructor newTypeConstructor,
        @NotNull TypeConstructor oldTypeConstructor);
  }
}
