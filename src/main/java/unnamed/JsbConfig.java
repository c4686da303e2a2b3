/*
 * Collects app settings through a chained builder and wraps them in a JsbConfig. Setters store a
 * value and return the builder; build copies every builder field into a fresh ConfigData and
 * passes it to the private constructor, so build is the only way to create a JsbConfig.
 */
package unnamed;

public class JsbConfig {

    private ConfigData config;

    private JsbConfig(ConfigData config) {
        this.config = config;
    }

    private static class ConfigData {

        public int appId;
        public String appName;
        public String channel;
        public String region;
        public String versionName;
        public boolean debuggable;
        public String baseUrl;

    }

    public static class Builder {

        private int appId;

        private String appName;

        private String channel;

        private String region;
        private String versionName;
        private boolean debuggable;
        private String baseUrl = "https://jsb.snssdk.com/";

        public Builder setAppId(int i) {
            appId = i;
            return this;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }


        /**
         * Region, versionName and debuggable have no setter here, so build copies null, null and
         * false for them, and baseUrl always keeps its preset default.
         */
        public JsbConfig build() {
            ConfigData configData = new ConfigData();
            configData.region = region;
            configData.appId = appId;
            configData.appName = appName;
            configData.channel = channel;
            configData.debuggable = debuggable;
            configData.versionName = versionName;
            configData.baseUrl = baseUrl;
            return new JsbConfig(configData);
        }



        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }
    }
}
