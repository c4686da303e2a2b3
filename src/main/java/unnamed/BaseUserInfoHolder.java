/*
 * Holds a public UserInfo that getUserInfo returns, and builds its ApiResponse part with false and
 * 0.
 */
package unnamed;

public class BaseUserInfoHolder extends ApiResponse implements UserInfoProvider {
    public UserInfo userInfo;

    @Override
    public UserInfo getUserInfo() {
        return this.userInfo;
    }

    protected BaseUserInfoHolder() {
        super(false, 0);
    }
}
