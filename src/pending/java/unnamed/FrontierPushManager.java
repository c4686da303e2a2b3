/*
 * Contract that registers a WsMessageListener and starts the push manager; no call order is
 * enforced here.
 */
package unnamed;

public interface FrontierPushManager {
    void registerFrontierPush(WsMessageListener wsMessageListener);
    void start();
}
