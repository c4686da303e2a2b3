package unnamed;

import java.util.Map;

/**
 * Contract for handling a request for a fragment, reporting through a listener, allowed to throw.
 */
public interface RequestHandler {

    void handle(final String fragmentId, final Map<String, String> params, final String key, final MessageEntityListener listener)
            throws Exception;
}
