package unnamed;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface ScopedTask extends Annotated, Declarable, Factory3<ScopedTask> {
    @NotNull
    List<TypeParameterRef> getEntries();

    boolean isActive();
}
