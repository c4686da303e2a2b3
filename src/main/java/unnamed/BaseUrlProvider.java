/*
 * Declares a single accessor that hands out one URL string.
 */
package unnamed;

public interface BaseUrlProvider {

    String getUrl();
}
