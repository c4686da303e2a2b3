/*
 * Holds the settings for one model request: a model name, a request body, a streaming flag, a
 * token limit and two further JSON objects, all fixed once constructed. Callers get a Builder from
 * builder(), set values with the chained setters and call build(), which copies the builder's
 * values into a new instance.
 */
package unnamed;

import org.json.JSONObject;

public class ModelRequestParams {
    private int maxTokens;
    private JSONObject requestBody;
    private JSONObject extras;
    private JSONObject metadata;
    private String model;
    private boolean streaming;

    /**
     * Copies each builder field as it stands at call time; JSONObject values are shared by
     * reference, so later changes to them show through the getters. Values never set on the
     * builder arrive as 0, false or null.
     */
    public ModelRequestParams(Builder builder) {
        this.model = builder.model;
        this.maxTokens = builder.maxTokens;
        this.requestBody = builder.requestBody;
        this.extras = builder.extras;
        this.metadata = builder.metadata;
        this.streaming = builder.streaming;
    }

    public static Builder builder() {
        return new Builder();
    }

    public JSONObject getRequestBody() {
        return requestBody;
    }

    public JSONObject getMetadata() {
        return metadata;
    }

    public JSONObject getExtras() {
        return extras;
    }

    public int getMaxTokens() {
        return maxTokens;
    }

    public String getModel() {
        return model;
    }

    public boolean isStreaming() {
        return streaming;
    }

    public static final class Builder {
        private int maxTokens;
        private String model;
        private JSONObject requestBody;
        private JSONObject extras;
        private JSONObject metadata;
        private boolean streaming;

        // 私有化构造函数
        private Builder() {
        }

        // 链式调用添加配置方法
        public Builder setModel(String model) {
            this.model = model;
            return this;
        }

        public Builder setRequestBody(JSONObject requestBody) {
            this.requestBody = requestBody;
            return this;
        }

        public Builder setStreaming(boolean streaming) {
            this.streaming = streaming;
            return this;
        }

        /**
         * Can be called more than once; each call returns a new instance holding the builder's
         * current values.
         */
        public ModelRequestParams build() {
            return new ModelRequestParams(this);
        }
    }
}
