/*
 * Contract for an account session: login and logout state, stored credentials (ticket, refresh,
 * session and access tokens), identity getters, listener registration, and a POST request whose
 * JSON reply goes to a callback.
 */
package unnamed;

public interface AccountService
{
    void login(final String p0, final int p1, final boolean p2);
    
    void logout();
    
    boolean isLogin();
    
    void setTicket(final String p0);
    
    void setRefreshToken(final String p0);
    
    String getRefreshToken();
    
    String getTicket();
    
    String getOpenId();
    
    String getSecUid();
    
    String getUserName();

    String getAlternateName();

    String getAccountName();
    
    UserInfo getUserInfo();
    
    long getUserId();
    
    String getSessionToken();
    
    void setSessionToken(final String p0);
    
    void addLoginListener(final LogoutParams p0);
    
    void removeLogoutListener(final AccountEventListener p0);
    
    void addLogoutListener(final AccountEventListener p0);
    
    String getAccessToken();
    
    void setLoggedIn(final boolean p0);

    /**
     * Sends a POST to the URL with the given form parameters and passes the resulting JsonBundle
     * to the callback.
     */
    void requestPost(final String url, final java.util.Map<String, String> params, final Key2<JsonBundle> callback);
}
