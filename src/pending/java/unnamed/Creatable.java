/*
 * Copyable variant whose newCreator must return a non-null creator of Creatable instances.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface Creatable extends Copyable {
    /**
     *
     * @return creator
     */
    @NotNull
    @Override
    Copyable.Creator<? extends Creatable> newCreator();
}
