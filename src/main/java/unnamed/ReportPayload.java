/*
 * Holds a report made of a tag, a level, three JSON sections (header, body and extra) and an
 * enabled flag. Values are set on a Builder obtained from builder() and copied once into the
 * payload by build(). The payload exposes only getters, so its fields stay fixed after
 * construction, though the JSONObject references are shared with whoever passed them in.
 */
package unnamed;

import org.json.JSONObject;

public class ReportPayload {

    private String tag;
    private int level;
    private JSONObject header;
    private JSONObject body;
    private JSONObject extra;
    private boolean enabled;

    /**
     * Copies every builder field at call time, so later setter calls on the same builder do not
     * change this payload.
     */
    public ReportPayload(Builder builder) {
        this.tag = builder.tag;
        this.level = builder.level;
        this.header = builder.header;
        this.body = builder.body;
        this.extra = builder.extra;
        this.enabled = builder.enabled;
    }

    public JSONObject getHeader() {
        return header;
    }

    public JSONObject getExtra() {
        return extra;
    }

    public JSONObject getBody() {
        return body;
    }

    public int getLevel() {
        return level;
    }

    public String getTag() {
        return tag;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public static Builder builder() {
        return new Builder();
    }
    /**
     * The private constructor means instances come only from ReportPayload.builder(). Each setter
     * returns the builder for chaining, and fields left unset stay null, 0 or false.
     */
    public static final class Builder {
        private String tag;
        private int level;
        private JSONObject header;
        private JSONObject body;
        private JSONObject extra;
        private boolean enabled;
        private Builder() {

        }

        public Builder setHeader(JSONObject header) {
            this.header = header;
            return this;
        }

        public ReportPayload build() {
            return new ReportPayload(this);
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setExtra(JSONObject extra) {
            this.extra = extra;
            return this;
        }

        public Builder setBody(JSONObject body) {
            this.body = body;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setLevel(int level) {
            this.level = level;
            return this;
        }
    }
}
