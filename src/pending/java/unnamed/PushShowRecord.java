/*
 * PushShowRecord holds the show record of one push message, built from plain values or from a
 * database cursor row, and a PushBody can be attached with setPushBody. It turns into
 * ContentValues for storage and into a JSON event through toJson. The body exists in two forms, a
 * JSON string and a parsed PushBody, and each getter fills in the missing form on demand:
 * getPushBody parses the string and getPushBodyJson serializes the object.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.bytedance.android.service.manager.PushServiceManager;
import com.bytedance.push.PushBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 展示记录PushBody
 */

public class PushShowRecord extends JsonAdder {

    /**
     * The body string is not parsed here; getPushBody parses it on first use.
     */
    public PushShowRecord(int sender, long messageId, long arriveTime, long clientIntelligenceExpireTime,
                          boolean handleBySdk, boolean hasBeenShown, String pushBodyJson) {
        this.sender = sender;
        this.messageId = messageId;
        this.arriveTime = arriveTime;
        this.clientIntelligenceExpireTime = clientIntelligenceExpireTime;
        this.handleBySdk = handleBySdk;
        this.hasBeenShown = hasBeenShown;
        this.pushBodyJson = pushBodyJson;
    }

    /**
     * Columns are read by position: 0 message id, 1 arrive time, 2 expire time, 3 sender, 4 SDK
     * flag, 5 shown flag, 6 body JSON. The query must select them in this order.
     */
    public PushShowRecord(Cursor cursor) {
        messageId = cursor.getLong(0);
        arriveTime = cursor.getLong(1);
        clientIntelligenceExpireTime = cursor.getLong(2);
        sender = cursor.getInt(3);
        // Flags are stored as 1/0 by toContentValues, and any other value reads as false.
        handleBySdk = cursor.getInt(4) == 1;
        hasBeenShown = cursor.getInt(5) == 1;
        pushBodyJson = cursor.getString(6);
        // An empty or unparsable string leaves pushBody null, and getPushBody will try to parse
        // the string again later.
        if (!TextUtils.isEmpty(pushBodyJson)) {
            try {
                pushBody = new PushBody(new JSONObject(pushBodyJson));
            } catch (JSONException e) {
                e.printStackTrace();
                pushBody = null;
            }
        }
    }

    public int sender;
    private long messageId;
    public long arriveTime;
    public long clientIntelligenceExpireTime;
    public boolean handleBySdk;
    public boolean hasBeenShown;
    private String pushBodyJson;
    private PushBody pushBody;
    /**
     * These keys are used only by toJson.
     */
    private final String keyClientTime = "client_time";
    private final String keyRunType = "run_type";
    private final String keyClientFeature = "client_feature";
    private final String keyExpireTime = "expire_time";

    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        // The run_type value is fixed, so every record gives the same event type.
        add(jsonObject, keyRunType, "show_push");
        // This is the time of serialization, not arriveTime.
        add(jsonObject, keyClientTime, System.currentTimeMillis());
        add(jsonObject, keyExpireTime, this.clientIntelligenceExpireTime);
        // Both rule fields are read from the parsed body, so toJson needs getPushBody to return a
        // non-null body.
        add(jsonObject, "rule_id", getPushBody().OooOOOo);
        add(jsonObject, "rule_id64", getPushBody().OooOOo0);
        // This synchronous call through PushServiceManager runs again on every toJson call, so the
        // value is never cached in the record.
        add(jsonObject, keyClientFeature, PushServiceManager.get().getPushExternalService().getClientFeatureService()
                .getClientFeatureSync("pitaya"));
        return jsonObject;
    }

    public long getMessageId() {
        return messageId;
    }

    /**
     * A parse failure is caught and null is returned, and pushBody stays null, so each later call
     * tries the parse again.
     */
    public PushBody getPushBody() {
        if (pushBody == null) {
            try {
                pushBody = new PushBody(new JSONObject(pushBodyJson));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return pushBody;
    }

    public long getArriveTime() {
        return arriveTime;
    }

    public String getPushBodyJson() {
        // A record given only a PushBody serializes it here on first call and caches the string.
        if (TextUtils.isEmpty(pushBodyJson) && pushBody != null) {
            pushBodyJson = pushBody.OooO0Oo();
        }
        return pushBodyJson;
    }

    /**
     * Only the parsed body is replaced. A non-empty string already held is kept, so
     * getPushBodyJson and toContentValues still return that earlier JSON.
     */
    public PushShowRecord setPushBody(PushBody pushBody) {
        this.pushBody = pushBody;
        return this;
    }

    public ContentValues toContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("message_id", getMessageId());
        contentValues.put("arrive_time", arriveTime);
        contentValues.put("client_intelligence_expire_time", clientIntelligenceExpireTime);
        contentValues.put("sender", sender);
        // Writing 1 or 0 here matches the cursor constructor, which reads only 1 as true.
        contentValues.put("handle_by_sdk", handleBySdk ? 1 : 0);
        contentValues.put("has_been_shown", hasBeenShown ? 1 : 0);
        // Goes through the getter so a record built with setPushBody still stores its body.
        contentValues.put("push_body", getPushBodyJson());
        return contentValues;
    }
}
