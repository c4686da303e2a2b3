/*
 * Push event carrying an open id, token, result code and message, and exposing a user info field
 * through UserInfoProvider.
 */
package unnamed;

public class UserInfoResponse extends PushEvent implements UserInfoProvider{
    public UserInfo userInfo;
    public String openId;
    public String token;
    public Integer code;
    public String message;

    public UserInfoResponse(String openId, String token, Integer code, String message) {
        super(24);
        this.openId = openId;
        this.token = token;
        this.code = code;
        this.message = message;
    }

    @Override
    public UserInfo getUserInfo() {
        // Returns null until userInfo is assigned, because the constructor leaves it unset.
        return userInfo;
    }
}
