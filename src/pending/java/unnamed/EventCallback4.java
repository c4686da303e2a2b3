/*
 * Callback that receives one JsBridgeMessage2 through onMessage.
 */
package unnamed;

public interface EventCallback4 {
    void onMessage(JsBridgeMessage2 jsBridgeMessage2);
}
