/*
 * Contract for supplying common HTTP parameters and for extending a given parameter map.
 */
package unnamed;

import java.util.Map;

public interface HttpParamsProvider {
    Map<String, String> getHttpCommonParams();

    Map<String, String> addParams(Map<String, String> params);
}
