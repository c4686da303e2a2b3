/**
 * Stand-in for the sign-in SDK's account service (what ClientFactory hands out), kept plain: it
 * holds the one account StandInAccountApi signed in (its name as entered and a uid made of it;
 * no user store) until StandInAccountApi signs it out. Like the SDK, it keeps the session in a cookie
 * that the app's requests to the account server carry (sessionid, the uid). Tokens set on it are
 * kept; as in the SDK, setSessionToken sets the account's user name and logout() saves the account
 * (held in memory here, so nothing to do). A request to the account server through it is answered
 * as failed.
 */
package unnamed;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.URI;

public class StandInAccountService implements AccountService {
    static final StandInAccountService INSTANCE = new StandInAccountService();
    private static final CookieManager cookies = new CookieManager();
    private String accountName;
    private String uid;
    private String ticket;
    private String refreshToken;

    public void login(String p0, int p1, boolean p2) {
    }

    /** Signed in as the account entered (a phone number or an email); its uid is the number's digits, else a number made of the email. */
    void signIn(String account) {
        accountName = account;
        uid = account.contains("@") ? String.valueOf(account.hashCode() & Integer.MAX_VALUE) : account.replaceAll("[^0-9]", "");
        HttpCookie session = new HttpCookie("sessionid", uid);
        session.setPath("/");
        cookies.getCookieStore().add(URI.create(AccountConfig.ACCOUNT_SERVER_URL), session);
        CookieHandler.setDefault(cookies);
    }

    /** The SDK saves the account here; this one holds it in memory, so there is nothing to save. */
    public void logout() {
    }

    /** Signed out: the account and its session cookie are forgotten. */
    void signOut() {
        accountName = null;
        uid = null;
        cookies.getCookieStore().removeAll();
    }

    public boolean isLogin() {
        return uid != null;
    }

    public void setTicket(String p0) {
        ticket = p0;
    }

    public void setRefreshToken(String p0) {
        refreshToken = p0;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getTicket() {
        return ticket;
    }

    public String getOpenId() {
        return null;
    }

    public String getSecUid() {
        return null;
    }

    public String getUserName() {
        return accountName;
    }

    public String getAlternateName() {
        return null;
    }

    public String getAccountName() {
        return null;
    }

    public UserInfo getUserInfo() {
        return null;
    }

    public long getUserId() {
        return uid == null ? 0 : Long.parseLong(uid);
    }

    /** As in the SDK, the account's sec uid. */
    public String getSessionToken() {
        return getSecUid();
    }

    /** As in the SDK, the account's user name (the profile's new nickname). */
    public void setSessionToken(String p0) {
        accountName = p0;
    }

    public void addLoginListener(LogoutParams p0) {
    }

    public void removeLogoutListener(AccountEventListener p0) {
    }

    public void addLogoutListener(AccountEventListener p0) {
    }

    public String getAccessToken() {
        return null;
    }

    public void setLoggedIn(boolean p0) {
    }

    /**
     * No account server answers: the request fails with error 1 (not signed in).
     */
    public void requestPost(String url, java.util.Map<String, String> params, Key2<JsonBundle> callback) {
        JsonBundle response = new JsonBundle(false, 0);
        response.error = 1;
        response.errorMsg = "not signed in";
        callback.onResponse(response);
    }
}
