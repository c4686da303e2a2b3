/*
 * Callbacks for named events from a BridgeHost and for a NotifyConfig result.
 */
package unnamed;

public interface EventCallback3  {
    void onEvent(BridgeHost source, String name, String eventValue);

    void onResult(NotifyConfig result);
}
