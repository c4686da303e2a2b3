/*
 * Holds server hosts and endpoint URLs; each pair picks its first, test-named value when
 * BooleanConstants.FALSE is true and its second otherwise.
 */
package unnamed;

public class ServerUrls {

    /**
     * accountHost also feeds verifyCenterUrl, which uses it with no scheme, and ticketLoginUrl,
     * which prefixes https.
     */
    public static final String accountHost = BooleanConstants.FALSE ? "account-test.example" : "api.example";
    public static final String snoteHost = BooleanConstants.FALSE ? "notes-test.example" : "api.example";
    /**
     * Host constants carry no scheme, while the base URLs include one.
     */
    public static final String passportHost = BooleanConstants.FALSE ? "account-test.example" : "passport-api.example";

	public static final String accountBaseUrl = BooleanConstants.FALSE ?
            "https://account-test.example" : "https://api.example";

    public static final String deviceBindHost = BooleanConstants.FALSE ?
            "devicebind-test.example" : "api.example";
    public static final String deviceBindBaseUrl = BooleanConstants.FALSE ?
            "http://devicebind-test.example/device-bind/api/v1/" : "https://api.example/device-bind/api/v1/";

    // 请求票据列表 (on the account server, whose address is a setting: AccountConfig)
    public static final String ticketsUrl = AccountConfig.ACCOUNT_SERVER_URL + "/tv-base/api/v1/hxy/tickets";

    // 身份校验
    public static final String verifyCenterUrl = accountHost + "/verifycenter/authentication";

    // 票据登录
    public static final String ticketLoginUrl = "https://" + accountHost + "/passport/user/ticket_login/";
}
