/*
 * Callback contract for receiving raw bytes, message objects, error text and a connected notice.
 */
package unnamed;

public interface JsBridgeCallback {
    void onData(byte[] data);

    void onMessage(Object message);

    void onError(String str);

    void onConnected();
}
