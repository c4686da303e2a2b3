/*
 * Exposes a priority level plus a sequence number for ordering items.
 */
package unnamed;

public interface Prioritized {
    /**
     * Declared from LOW to IMMEDIATE, so the ordinal rises with priority.
     */
    enum Priority {
        LOW, // lowest
        NORMAL,
        HIGH,
        IMMEDIATE,
    }

    Priority getPriority();

    int getSequence();
}
