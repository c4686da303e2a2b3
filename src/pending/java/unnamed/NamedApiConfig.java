/*
 * ApiConfig subclass built from a class name, a method name and an API type.
 */
package unnamed;

import com.bytedance.helios.sdk.detector.ApiConfig;

public class NamedApiConfig extends ApiConfig {

    public NamedApiConfig(String className, String methodName, int apiType) {
        super(className, methodName, apiType);
    }
}
