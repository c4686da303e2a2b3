package unnamed;

import java.util.Map;

/**
 * Supplies the common request params, the session id and the user id that requests carry.
 */
public interface ParamsProvider {
    Map<String, String> getCommonParams();

    String getSessionId();

    long getUid();
}
