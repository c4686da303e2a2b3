// Stands for the sign-in SDK's interface of an answer that carries the user's info.
package unnamed;

public interface UserInfoProvider {
    UserInfo getUserInfo();
}
