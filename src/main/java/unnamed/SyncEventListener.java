/*
 * Listener receiving sync data, a timestamp and a debug flag through onSync.
 */
package unnamed;

public interface SyncEventListener {
    void onSync(String syncData, long timestamp, boolean isDebug);
}
