package unnamed;

/**
 * The server addresses are settings (system properties notes.account.server and
 * notes.sync.server) read once when the class loads; both point at this machine unless set.
 */
public class AccountConfig {
    public static String PACKAGE_NAME = "com.draberen.account";

    /**
     * Off: the sync code's Constants then use the two server settings below.
     */
    public static final Boolean USE_TEST_SERVER = Boolean.FALSE;

    /**
     * Account 对应服务器地址
     */
    public static final String ACCOUNT_SERVER_URL = System.getProperty("notes.account.server",
            "http://127.0.0.1:8790/v2");

    /**
     * Sync 对应服务器地址
     */
    public static final String SYNC_SERVER_URL = System.getProperty("notes.sync.server",
            "http://127.0.0.1:8790/v2");

    public enum ActivationAction {
        PREVIOUS,
        IGNORE,
        PROMPT,
        UNACTIVATE_EMAIL,
        NA
    }
}
