/*
 * Decides, from an event group, URL and method, whether a request is intercepted.
 */
package unnamed;

public interface RequestFilter {
    boolean shouldIntercept(EventGroup eventGroup, String url, String method);
}
