package unnamed;

/**
 * Single-method callback receiving a JsBridgeMessage, so it can be a lambda.
 */
public interface ResultCallback2 {
  void onResult(JsBridgeMessage message);
}
