package unnamed;

/**
 * Fetches the AB config of a request URL and returns the response text.
 */
public interface Transformer2 {
    String transform(String url);
}
