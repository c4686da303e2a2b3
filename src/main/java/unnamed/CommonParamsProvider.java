/*
 * Supplies shared string parameters, a numeric uid and a session id.
 */
package unnamed;

import java.util.Map;

public interface CommonParamsProvider {

    Map<String, String> getCommonParams();

    long getUid();

    String getSessionId();

}
