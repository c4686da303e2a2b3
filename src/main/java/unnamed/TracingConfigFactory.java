/*
 * Supplies a fresh, unconfigured WebView TracingConfig builder for callers to fill in.
 */
package unnamed;

import android.webkit.TracingConfig;

public final class TracingConfigFactory {
    public static TracingConfig.Builder newBuilder() {
        TracingConfig.Builder builder = new TracingConfig.Builder();
        return builder;
    }
}
