/*
 * Carries an app's survey credentials (appId and appKey), an optional region, and a token and
 * endpoint that can be set after construction.
 */
package unnamed;

public class SurveyInfo {

    private String appId;
    private String appKey;
    private String region;
    private String token;
    private String endpoint;

    /**
     * With this constructor region stays null, which SurveyUrls maps to the default URLs.
     */
    public SurveyInfo(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    public SurveyInfo(String appId, String appKey, String region) {
        this(appId, appKey);
        this.region = region;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getToken() {
        return token;
    }

    public String getEndpoint() {
        return endpoint;
    }


    /**
     * Token and endpoint start as null and are the only fields that can change after construction.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public String getRegion() {
        return region;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

}
