/*
 * Contract offering an init step and registration of a WsChannelListener for frontier push.
 */
package unnamed;

/**
 * Push Client。
 */
public interface PushRegistry {

    void init();

    void registerFrontierPush(WsChannelListener listener);
}
