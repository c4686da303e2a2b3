// Stand-in for the JS-bridge SDK's listener type; the app only holds one.
package unnamed;

public interface BridgeListener<T> {
}
