package unnamed;

/**
 * Handed back to the caller of a request started through NetworkApiRequests, in slot 0 of the array it
 * passes, before the request runs.
 */
public interface RequestHandle {
}
