/*
 * Something that may report a name; EMPTY always reports a null name.
 */
package unnamed;

import org.jetbrains.annotations.Nullable;

public interface NamedObject {

  public static final NamedObject EMPTY =
      new NamedObject() {
        @Nullable @Override
        public String getName() {
          return null;
        }
      };

  @Nullable
  public String getName();
}
