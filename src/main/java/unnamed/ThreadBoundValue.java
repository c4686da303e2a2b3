/*
 * Holds a value that only the thread which constructed it may read. On any other thread get throws
 * IllegalStateException, so callers must check isOwnerThread first.
 */
package unnamed;

class ThreadBoundValue<T> {
    private final T value;
    private final Thread ownerThread;

    ThreadBoundValue(T value) {
        this.value = value;

        // The owner is the constructing thread, so construction must happen on the thread that
        // will read the value.
        ownerThread = Thread.currentThread();
    }

    public T get() {
        if (!isOwnerThread()) {
            throw new IllegalStateException("No value in this thread (hasValue should be checked before)");
        }
        return value;
    }

    public boolean isOwnerThread() {
        return ownerThread == Thread.currentThread();
    }
}
