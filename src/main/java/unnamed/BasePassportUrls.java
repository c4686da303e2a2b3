/*
 * Builds HTTPS URLs for the account-info, logout and login endpoints by joining the configured
 * host with a fixed path, reading the host again on every call.
 */
package unnamed;

import com.ss.android.account.TTAccountInit;

public class BasePassportUrls {

    protected static String getHost() {
        return TTAccountInit.getConfig().host();
    }

    public static String getAccountInfoUrl() {
        String path = "/passport/account/info/v2/";
        return buildUrl(path);
    }

    public static String buildUrl(String path) {
        String host = getHost();
        return "https://" + host + path;
    }

    public static String getLogoutUrl() {
        String path = "/passport/user/logout/";
        return buildUrl(path);
    }

    public static String getLoginUrl() {
        String path = "/passport/user/login/";
        return buildUrl(path);
    }
}
