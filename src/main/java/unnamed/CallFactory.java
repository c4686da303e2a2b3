/*
 * Creates a NetworkCall for an HttpRequest, possibly throwing IOException; Provider2 supplies a
 * CallFactory instance.
 */
package unnamed;

import java.io.IOException;

public interface CallFactory
{
    public abstract NetworkCall newSsCall(HttpRequest request)
        throws IOException;

    interface Provider2
    {
        public abstract CallFactory get();
    }
}
