/*
 * Gives each queued item a sequence number and one of four priority levels.
 */
package unnamed;

public interface MessageItem {
    enum Priority {
        LOW,
        NORMAL,
        HIGH,
        IMMEDIATE,
    }

    int getSequence();

    Priority getPriority();
}
