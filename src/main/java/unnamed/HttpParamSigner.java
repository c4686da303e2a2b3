/*
 * Contract for signing a request parameter map and supplying common HTTP parameters.
 */
package unnamed;

import java.util.Map;

public interface HttpParamSigner {
    Map<String, String> sign(Map<String, String> params);

    Map<String, String> getHttpCommonParams();
}
