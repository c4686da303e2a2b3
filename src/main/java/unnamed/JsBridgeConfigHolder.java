/*
 * Builds an immutable-from-outside configuration through a fluent Builder. Each setter stores one
 * value and returns the builder for chaining, and build copies every builder field into a fresh
 * private Settings object held by the new holder. Builder fields without a setter keep their
 * initial values: null or false, or the preset base URL.
 */
package unnamed;

public class JsBridgeConfigHolder {
    /**
     * Only assigned by the private constructor, so a holder's values come solely from
     * Builder.build.
     */
    private Settings settings;

    private static class Settings {
        public String name;
        public String channel;
        public int appId;
        public String version;
        public boolean debug;
        public String token;
        public String baseUrl;
    }

    private JsBridgeConfigHolder(Settings settings) {
        this.settings = settings;
    }

    public static class Builder {
        private String name;
        private String channel;
        /**
         * No setter changes this field, so every built holder carries this preset base URL.
         */
        private String baseUrl = "https://sdk-bridge.example/";
        private int appId;
        private String version;
        private boolean debug;
        private String token;

        public Builder setVersion(String version) {
            this.version = version;
            return this;
        }

        public Builder setAppId(int appId) {
            this.appId = appId;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        /**
         * A new Settings is made per call, so setter calls after build do not alter holders
         * already built.
         */
        public JsBridgeConfigHolder build() {
            Settings settings = new Settings();
            settings.channel = channel;
            settings.appId = appId;
            settings.name = name;
            settings.version = version;
            settings.debug = debug;
            settings.token = token;
            settings.baseUrl = baseUrl;
            return new JsBridgeConfigHolder(settings);
        }
    }
}
