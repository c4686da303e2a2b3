// Stand-in for the JS-bridge SDK's filter chain factory: a new, empty FilterChain2.
package unnamed;

public final class FilterChainFactory {
    public static <T> FilterChain2<T> create() {
        return new FilterChain2<T>() {
        };
    }
}
