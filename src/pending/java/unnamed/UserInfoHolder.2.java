/*
 * Task subclass that serves the userInfo field it inherits through UserInfoProvider; nickname is a
 * public field that no method here reads.
 */
package unnamed;

/**
 * 用户信息持有者
 */
public class UserInfoHolder extends BaseTask implements UserInfoProvider {
    
    public UserInfoHolder(boolean requireAuth, int serviceId){
        super(requireAuth, serviceId);
    }
    public String nickname;
    @Override
    public UserInfo getUserInfo(){
        return userInfo;
    }
}
