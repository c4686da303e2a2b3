/**
 * Stand-in for the sign-in SDK's account service (what ClientFactory hands out): no sign-in
 * service exists, so the user is always signed out; tokens set on it are kept, nothing is sent,
 * and a request to the account server is answered as failed.
 */
package unnamed;

public class SignedOutAccountService implements AccountService {
    static final SignedOutAccountService INSTANCE = new SignedOutAccountService();
    private String ticket;
    private String refreshToken;
    private String sessionToken;

    public void login(String p0, int p1, boolean p2) {
    }

    public void logout() {
    }

    public boolean isLogin() {
        return false;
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
        return null;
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
        return 0;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String p0) {
        sessionToken = p0;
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
