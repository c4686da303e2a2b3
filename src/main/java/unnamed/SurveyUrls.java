package unnamed;

public class SurveyUrls {
    public static final String REGION_VA = "va";

    /**
     * default region
     */
    private static final String SURVEY_EMBED_URL_CN = "https://survey.feelgood.cn/embed-survey";
    private static final String ADS_URL_CN = "https://ad.oceanengine.com";
    private static final String REPORT_URL_CN = "https://athena-api.oceanengine.com/athena/survey/platform/action/report/";

    /**
     * va region
     */
    private static final String SURVEY_EMBED_URL_VA = "https://ads.tiktok.com/athena/survey/embed-survey";
    private static final String ADS_URL_VA = "https://ads.tiktok.com";
    private static final String REPORT_URL_VA = "https://feelgood-api.tiktok.com/athena/survey/platform/action/report/";

    /**
     * Only the exact "va" region selects the alternate set. Any other value, including null, gets
     * the default, because equals is called on the constant.
     */
    public static String getSurveyEmbedUrl(String region) {
        if (REGION_VA.equals(region)) {
            return SURVEY_EMBED_URL_VA;
        }
        return SURVEY_EMBED_URL_CN;
    }

    static String getAdsUrl(String region) {
        if (REGION_VA.equals(region)) {
            return ADS_URL_VA;
        }
        return ADS_URL_CN;
    }

    static String getReportUrl(String region) {
        if (REGION_VA.equals(region)) {
            return REPORT_URL_VA;
        }
        return REPORT_URL_CN;
    }
}
