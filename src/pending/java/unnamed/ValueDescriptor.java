/*
 * A typed element that adds lateinit, const and actual flags plus a nullable compile-time value.
 */
package unnamed;

import org.jetbrains.annotations.Nullable;

public interface ValueDescriptor extends TypedElement2  {

    boolean isLateInit();

    boolean isConst();

    @Nullable
    ValueWrapper<?> getCompileTimeValue();

    boolean isActual();

}
