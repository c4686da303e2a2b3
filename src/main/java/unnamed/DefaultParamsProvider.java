/*
 * Supplies empty defaults for the common-parameters interface: uid zero, no session id and an
 * immutable empty parameter map.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public class DefaultParamsProvider implements CommonParamsProvider{
    @Override
    public long getUid() {
        return 0L;
    }

    @Override
    public String getSessionId() {
        return null;
    }

    @Override
    public Map<String, String> getCommonParams() {
        return Collections.emptyMap();
    }
}
