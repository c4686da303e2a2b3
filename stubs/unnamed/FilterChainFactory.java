// Stand-in for the JS-bridge SDK's filter chain factory: a new, empty BridgeFilterChain.
package unnamed;

public final class FilterChainFactory {
    public static <T> BridgeFilterChain<T> create() {
        return new BridgeFilterChain<T>() {
        };
    }
}
