// Stand-in for the JS-bridge SDK's filter interface (BridgeFilterChain implements it): true lets the
// item through.
package unnamed;

public interface BridgeFilter<T> {
    boolean handle(T t, FilterArgs args);
}
