/*
 * Contract extending three interfaces, exposing type-parameter references and an active flag.
 */
package unnamed;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface ScopedTask extends Annotated, Declarable, ModuleFactory<ScopedTask> {
    @NotNull
    List<TypeParameterRef> getEntries();

    boolean isActive();
}
