package unnamed;

import java.util.Map;

/**
 * Params added over the common ones at the time of each report.
 */
public interface ExtraParamsProvider {
    Map<String, String> getExtraParams();
}
