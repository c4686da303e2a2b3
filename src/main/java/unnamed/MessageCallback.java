/*
 * Callback that is handed a CloudMessage through its single onResult method.
 */
package unnamed;

public interface MessageCallback {

    void onResult(CloudMessage msg);
}
