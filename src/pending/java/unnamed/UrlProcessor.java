/*
 * Turns configured log-upload endpoints into request URLs. getRequestUrls picks the realtime or
 * regular endpoint list and lets an optional LogUrlConfig replace it. processUrls then rewrites
 * each entry through the AppLogInstance config and appends device query parameters.
 */
package unnamed;

import android.content.Context;

public class UrlProcessor {
    private final AppLogInstance config;

    public UrlProcessor(AppLogInstance config) {
        this.config = config;
    }

    public String[] processUrls(Context context, String[] inputUrls) {
        // The output keeps the input's order and length. Each URL may first get a fixed tt_data
        // query, then passes through buildUrl and appendQueryParams.
        int len = inputUrls.length;
        String[] result = new String[len];
        boolean appendTtData = config.shouldAppendTtData();
        for (int i = 0; i < len; i++) {
            String url = inputUrls[i];
            result[i] = url;
            if (appendTtData) {
                result[i] += "?tt_data=a";
            }
            result[i] = FlagUtils.appendQueryParams(config.buildUrl(context, result[i], true, Level2.L1), UrlQueryEncryptor.deviceParams);
        }

        return result;
    }

    public String[] getRequestUrls(EventProcessor2 processor, boolean realtime, LogUrlConfig urlConfig) {
        String[] rawUrls;
        UrlSource uriConfig = processor.getUriConfig();
        if (realtime) {
            rawUrls = uriConfig.getRealtimeUris();
        } else {
            rawUrls = uriConfig.getSendUris();
        }

        if (urlConfig != null) {
            String[] overrideUrls = urlConfig.resolveUrls(rawUrls, "/service/2/app_log/");
            // An override that is null or empty leaves the original list in place.
            if (overrideUrls != null && overrideUrls.length > 0) {
                rawUrls = overrideUrls;
            }
        }
        return processUrls(processor.getContext4(), rawUrls);
    }

}
