/*
 * Interface for anything that exposes a non-null Name through getName.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface Named {
  @NotNull
  Name getName();
}
