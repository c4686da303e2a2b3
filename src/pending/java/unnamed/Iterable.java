/*
 * Narrows newCopyBuilder so copies stay Iterable-typed and non-null.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface Iterable extends FunctionDescriptor {
    @Override
    @NotNull
    Builder<? extends Iterable> newCopyBuilder();
}
