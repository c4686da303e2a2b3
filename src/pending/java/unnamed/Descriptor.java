/*
 * Descriptor node with a non-null original, a nullable container, and visitor dispatch carrying
 * caller data.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface Descriptor extends Annotatable, DescriptorBase {

    @NotNull
    Descriptor getOriginal();

    @Nullable
    Descriptor getContainer();

    <R, D> R accept(DescriptorVisitor<R, D> visitor, D data);

}
