package unnamed;

/**
 * The server addresses are fixed once by DebugSwitch.TARGET_BOE when the class loads.
 */
public class AccountConfig {
    public static String PACKAGE_NAME = "com.draberen.account";

    /**
     * Account 对应服务器地址
     */
    public static final String ACCOUNT_SERVER_URL = DebugSwitch.TARGET_BOE ? "https://test-server.example/v2"
            : "https://account-api.example/v2";

    /**
     * Sync 对应服务器地址
     */
    public static final String SYNC_SERVER_URL = DebugSwitch.TARGET_BOE ?
            "https://test-server.example/v2"
            : "https://sync-api.example/v2";

    public enum ActivationAction {
        PREVIOUS,
        IGNORE,
        PROMPT,
        UNACTIVATE_EMAIL,
        NA
    }
}
