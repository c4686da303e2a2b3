package unnamed;

/**
 * The mark the survey page's WebView adds to its user agent, so the page knows it runs in the app.
 */
public class UserAgentProvider {
    public static String getUserAgentSuffix() {
        return "FeelgoodSDK/Android";
    }
}
