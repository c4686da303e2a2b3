/*
 * Callback for a match outcome: success passes a target URL, failure passes nothing.
 */
package unnamed;

public interface MatchResultCallback {

    void onSuccess(String targetUrl);

    void onFailed();

}
