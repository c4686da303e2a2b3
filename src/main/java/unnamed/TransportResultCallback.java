/*
 * Single-method callback that receives a TransportResult.
 */
package unnamed;

public interface TransportResultCallback {
    void onResult(TransportResult transportResult);
}
