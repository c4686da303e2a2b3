/*
 * Extends i60 with a non-null getType and redeclares getTarget as a non-null Descriptor.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface TypedItem extends i60 {
    @NotNull
    KotlinTypeBase getType();

    @Override
    @NotNull
    Descriptor getTarget();
}
