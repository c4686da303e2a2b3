/*
 * Callback contract with two methods: one reports a loaded id, one a remote id lookup result.
 */
package unnamed;

public interface RemoteIdListener {
    void onIdLoaded(String type, String idString, String status);

    void onRemoteIdGet(boolean success, String id, String packageName, String status, String message, String detail, String extra);
}
