/*
 * Decides whether two non-null TypeConstructor values match each other.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface ItemMatcher {
    boolean matches(@NotNull TypeConstructor first, @NotNull TypeConstructor second);
}
