/*
 * Carries a user id, info and token in public fields; getUserInfo returns the stored info, and
 * construction passes 0 to PushEvent.
 */
package unnamed;

public class UserInfoHolder extends PushEvent implements UserInfoProvider {
    public String userId;
    public UserInfo userInfo;
    public String userToken;

    @Override
    public UserInfo getUserInfo() {
        return this.userInfo;
    }

    protected UserInfoHolder() {
        super(0);
    }
}
