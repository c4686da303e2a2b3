/*
 * Maps a region string to the survey embed, ads and report URLs. All of them are built on one
 * host, read once from the notes.survey.host system property when the class loads. The region "va"
 * selects the VA set; any other value, including null, selects the default set.
 */
package unnamed;

public class SurveyUrls {
    public static final String REGION_VA = "va";

    /**
     * The survey server is a setting (notes.survey.host) that points at this machine unless set.
     */
    private static final String HOST = System.getProperty("notes.survey.host", "http://127.0.0.1:18092");

    /**
     * default region
     */
    private static final String SURVEY_EMBED_URL_CN = HOST + "/embed-survey";
    /**
     * In both regions the ads URL is the bare host. The embed paths differ between regions, while
     * the report paths are identical.
     */
    private static final String ADS_URL_CN = HOST;
    private static final String REPORT_URL_CN = HOST + "/athena/survey/platform/action/report/";

    /**
     * va region
     */
    private static final String SURVEY_EMBED_URL_VA = HOST + "/athena/survey/embed-survey";
    private static final String ADS_URL_VA = HOST;
    private static final String REPORT_URL_VA = HOST + "/athena/survey/platform/action/report/";

    public static String getSurveyEmbedUrl(String region) {
        // Calling equals on the constant keeps a null region from throwing and routes it to the
        // default URL.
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
