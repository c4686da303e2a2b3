package unnamed;

import android.text.TextUtils;

import org.json.JSONObject;

public final class Letter {

    public final String envelope;
    public final String body;

    public Letter(String envelop, String body) {
        this.envelope = envelop;
        this.body = body;
    }

    /**
     * @return the body
     */
    public String getBody() {
        return body;
    }

    /**
     * @return the envelop
     */
    public String getEnvelope() {
        return envelope;
    }

    /**
     * Try to parse message body to JSON format
     *
     * @return null if failed to parse
     */
    public JSONObject parseBody() {
        // A null or empty body returns null without attempting a parse.
        if (TextUtils.isEmpty(this.body)) {
            return null;
        }
        JSONObject json = null;
        // A malformed body is logged and also yields null, so callers must check for null.
        try {
            json = new JSONObject(this.body);
        } catch (Exception e) {
            LogUtils2.printThrowable(e);
        }
        return json;
    }

    @Override
    public String toString() {
        return String.format("<Letter envelop=%s body=%s>", envelope, body);
    }
}
