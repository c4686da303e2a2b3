/*
 * Answers whether a service name or log type is in one of two optional string sets; when a set is
 * null, every check against it returns false.
 */
package unnamed;

import java.util.Set;

public class CommonEventConfig {

    private Set<String> sampledService;

    private Set<String> sampledLogType;

    public CommonEventConfig(Set<String> sampledService, Set<String> sampledLogType) {
        // The sets are stored as given, not copied, so later changes to them by the caller show up
        // in the checks.
        this.sampledService = sampledService;
        this.sampledLogType = sampledLogType;
    }

    public boolean isLogTypeSampled(String logType){
        return sampledLogType != null && sampledLogType.contains(logType);
    }

    public boolean isServiceSampled(String sdkService){
        return sampledService != null && sampledService.contains(sdkService);
    }

    @Override
    public String toString() {
        return "CommonEventConfig{" +
                "sampledService=" + sampledService +
                ", sampledLogType=" + sampledLogType +
                '}';
    }
}
