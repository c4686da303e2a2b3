/*
 * Provides the configurations for the log collection environments: each preset pairs a collect
 * endpoint with stage and BOE flags, and the three-argument constructor sets isI18n to false.
 */
package unnamed;

public class AppLogConfig extends AbsEnv {
    public static AppLogConfig ONLINE_CONFIG = new AppLogConfig(ServiceUrlConfig
            .create("https://collect.example"), false, false);
    public static AppLogConfig BOE_CONFIG = new AppLogConfig(ServiceUrlConfig
            .create("https://collect-test.example"), false, true);
    /**
     * Copies the reference ONLINE_CONFIG holds when the class initialises, so later reassigning
     * the non-final ONLINE_CONFIG does not change DEFAULT_CONFIG.
     */
    public static final AppLogConfig DEFAULT_CONFIG = ONLINE_CONFIG;

    public AppLogConfig(ServiceUrlConfig urlConfig, boolean isStageEnv, boolean isBoe) {
        this(urlConfig, isStageEnv, isBoe, false);
    }

    public AppLogConfig(ServiceUrlConfig urlConfig, boolean isStageEnv, boolean isBoe, boolean isI18n) {
        super(urlConfig, isStageEnv, isBoe, isI18n);
    }
}
