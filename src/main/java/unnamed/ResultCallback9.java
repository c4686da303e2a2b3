package unnamed;

/**
 * Receives the outcome of a transport operation through a single callback.
 */
public interface ResultCallback9 {
    void onResult(TransportResult transportResult);
}
