/*
 * Assembles a configuration for the component. A Builder holds the chosen services and fills each
 * service that is still null by loading a fixed implementation class by name. It then passes
 * itself to the package-private constructor, which copies those services across. A class that
 * cannot be found, created or cast leaves its service null without any error, so code reading this
 * config must allow for null services.
 */
package unnamed;

import java.util.Map;

/**
 * UPC组件配置，通过 {@link Builder} 创建
 */
public class UpcConfig {
    public boolean debug;

    public boolean enabled;

    public String name;

    public LogService logService;

    public SwitchService switchService;

    public PrivacyService privacyService; // 未设置时由Builder反射加载 com.bytedance.upc.privacy.UpcPrivacyService

    public DialogManager dialogService; // 未设置时由Builder反射加载 com.bytedance.upc.dialog.UpcDialogService

    public BridgeService bridgeService; // 未设置时由Builder反射加载 com.bytedance.upc.bridge.UpcBridgeService

    public TeenModeController teenService; // 未设置时由Builder反射加载 com.bytedance.upc.teen.UpcTeenService

    public ThirdAuthorizeServiceAlt thirdAuthorizeServiceAlt; // 与thirdAuthorizeService同一实现类，两者均未设置时才反射加载

    public ThirdAuthorizeService thirdAuthorizeService; // 未设置时由Builder反射加载 com.bytedance.upc.third.authorize.UpcThirdAuthorizeService

    public SchemeLoader webViewService; // 未设置时由Builder反射加载 com.bytedance.upc.web.InnerWebViewService

    public Map<String, Object> extras;

    public Settings2 userInfo;

    /**
     * Instances are built through the constructor that takes a Builder.
     */
    private UpcConfig() {

    }

    /**
     * Copies enabled, extras and the seven service fields. extras is the builder's own map, not a
     * copy. debug, name, logService, switchService and userInfo are not copied and keep their
     * defaults until set on the instance.
     */
    UpcConfig(UpcConfig.Builder builder) {
        enabled = builder.enabled;
        webViewService = builder.webViewService;
        privacyService = builder.privacyService;
        bridgeService = builder.bridgeService;
        teenService = builder.teenService;
        dialogService = builder.dialogService;
        thirdAuthorizeService = builder.thirdAuthorizeService;
        thirdAuthorizeServiceAlt = builder.thirdAuthorizeServiceAlt;
        extras = builder.extras;
    }

    public static class Builder {
        public boolean enabled;
        private BridgeService bridgeService;
        private DialogManager dialogService;
        private ThirdAuthorizeService thirdAuthorizeService;
        private TeenModeController teenService;
        private PrivacyService privacyService;
        private SchemeLoader webViewService;
        private ThirdAuthorizeServiceAlt thirdAuthorizeServiceAlt;
        private Map<String, Object> extras;

        /**
         * Each block runs only while its field is still null, so services already given to the
         * builder are kept. Loading uses the no-arg constructor through newInstance and catches
         * Throwable, so a missing class, a failed constructor or a failed cast leaves the field
         * null.
         */
        public UpcConfig build() {
            if (webViewService == null) {
                try {
                    Class<?> aClass = Class.forName("com.bytedance.upc.web.InnerWebViewService");
                    webViewService = (SchemeLoader) aClass.newInstance();
                } catch (Throwable ignore) {
                }
            }

            if (bridgeService == null) {
                try {
                    Class<?> aClass = Class.forName("com.bytedance.upc.bridge.UpcBridgeService");
                    bridgeService = (BridgeService) aClass.newInstance();
                } catch (Throwable ignore) {
                }
            }

            if (privacyService == null) {
                try {
                    Class<?> aClass = Class.forName("com.bytedance.upc.privacy.UpcPrivacyService");
                    privacyService = (PrivacyService) aClass.newInstance();
                } catch (Throwable ignore) {
                }
            }

            // This check runs before thirdAuthorizeService is filled. With neither field set, both
            // fields get separate instances of the same class. With only thirdAuthorizeService
            // set, the Alt field stays null. With only the Alt field set, thirdAuthorizeService is
            // still loaded.
            if (thirdAuthorizeServiceAlt == null && thirdAuthorizeService == null) {
                try {
                    Class<?> aClass = Class.forName("com.bytedance.upc.third.authorize.UpcThirdAuthorizeService");
                    thirdAuthorizeServiceAlt = (ThirdAuthorizeServiceAlt) aClass.newInstance();
                } catch (Throwable ignore) {

                }
            }

            if (thirdAuthorizeService == null) {
                try {
                    Class<?> aClass = Class.forName("com.bytedance.upc.third.authorize.UpcThirdAuthorizeService");
                    thirdAuthorizeService = (ThirdAuthorizeService) aClass.newInstance();
                } catch (Throwable ignore) {

                }
            }

            if (dialogService == null) {
                try {
                    Class<?> aClass = Class.forName("com.bytedance.upc.dialog.UpcDialogService");
                    dialogService = (DialogManager) aClass.newInstance();
                } catch (Throwable ignore) {

                }
            }

            if (teenService == null) {
                try {
                    Class<?> aClass = Class.forName("com.bytedance.upc.teen.UpcTeenService");
                    teenService = (TeenModeController) aClass.newInstance();
                } catch (Throwable ignore) {

                }
            }

            // Builds from the builder's current fields, including any that the loads above filled
            // in.
            return new UpcConfig(this);
        }
    }

    /**
     * A plain holder of one info string; the userInfo field refers to it.
     */
    public static class Settings2 {
        public String info;
    }
}
