/*
 * Callback that receives one FluencyConfig through onResult.
 */
package unnamed;

public interface DataCallback {
    void onResult(FluencyConfig config);
}
