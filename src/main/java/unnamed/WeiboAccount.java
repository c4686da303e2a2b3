package unnamed;

/**
 * One signed-in Weibo account as the v2 Weibo share screens list it.
 */
public class WeiboAccount {
    public String uid;
    public String screenName;
    public String profileImageUrl;
    public String accessToken;
    public String refreshToken;
    public long expiresTime;

    /** An account without an expiry time, or past it, must sign in again. */
    public boolean isExpired() {
        return expiresTime == 0 || System.currentTimeMillis() >= expiresTime;
    }
}
