package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface OverridabilityChecker {

    /**
     * These values name which results are wanted: only conflicts, only successes, or both.
     */
    enum ConflictMode {
        CONFLICTS_ONLY,
        SUCCESS_ONLY,
        BOTH,
        ;
    }

    enum Overridability {
        OVERRIDABLE,
        INCOMPATIBLE,
        /**
         * UNKNOWN is a third outcome, so a result that is not OVERRIDABLE does not mean
         * INCOMPATIBLE.
         */
        UNKNOWN,
        ;
    }

    /**
     * Checks whether descriptor1 and descriptor2 are overridable.
     *
     * @param descriptor1 for descriptor1
     * @param descriptor2 for descriptor2
     * @param linkNode    link node, may be null
     * @return overridability result
     */
    @NotNull
    Overridability checkOverridability(@NotNull ff0 descriptor1,
                                       @NotNull ff0 descriptor2,
                                       @Nullable LinkNode linkNode);

    /**
     * get conflict mode
     * @return conflict mode
     */
    @NotNull
    ConflictMode getConflictMode();
}
