/*
 * Callback that receives a single JsBridgeMessage through onResult.
 */
package unnamed;

public interface JsBridgeMessageCallback {
  void onResult(JsBridgeMessage message);
}
