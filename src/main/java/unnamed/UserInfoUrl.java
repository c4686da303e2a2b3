/*
 * Supplies the user-info update path, passed through the inherited buildUrl.
 */
package unnamed;

public class UserInfoUrl extends BasePassportUrls {
    private static String userInfoPath = "/user/update/user_info/";

    public static String getUserInfoPath() {
        return buildUrl(userInfoPath);
    }
}
