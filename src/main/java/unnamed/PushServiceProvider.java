/*
 * Contract for a push provider: support check, storage, channel id and name.
 */
package unnamed;

public interface PushServiceProvider {
    boolean isSupport();

    PushManager getStorage();

    String getChannelId();

    String getName();
}
