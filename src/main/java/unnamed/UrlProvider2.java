package unnamed;

public interface UrlProvider2 {

    /**
     * Implementations supply one URL string; this interface enforces no format.
     */
    String getUrl();
}
