package unnamed;

/**
 * The handler a request config may carry for its requests; the configs here carry none.
 */
public interface Interceptor3 {
}
