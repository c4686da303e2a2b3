package unnamed;

/**
 * Declares one operation that takes a Task and returns a CancelHandle.
 */
public interface Transformer {

    CancelHandle transform(Task task);
}
