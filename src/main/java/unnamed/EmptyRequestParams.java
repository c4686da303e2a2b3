/*
 * ParamsProvider that supplies nothing: an empty immutable map of common params, a null session id
 * and uid 0.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public class EmptyRequestParams implements ParamsProvider {
    @Override
    public Map<String, String> getCommonParams() {
        return Collections.emptyMap();
    }

    @Override
    public String getSessionId() {
        return null;
    }

    @Override
    public long getUid() {
        return 0L;
    }
}
