package unnamed;

/**
 * Fetches the AB config of a request URL and returns the response text.
 */
public interface AbConfigFetcher {
    String transform(String url);
}
