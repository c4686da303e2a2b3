/*
 * Descriptor contract for a class: its type parameters, annotations, extensions of its own type,
 * and whether it is an inline class.
 */
package unnamed;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface ClassDescriptorBase extends ClassifierDescriptorWithTypeParameters, Annotated, Extensible<ClassDescriptorBase> {
    @NotNull
    List<TypeParameter> getTypeParameters();

    boolean isInlineClass();
}
