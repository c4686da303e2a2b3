/*
 * Holds one stored push message and converts it between a database row, ContentValues and an event
 * JSON. The Cursor constructor reads columns in the same order that toContentValues writes them,
 * and both encode the two flags as 1 or 0. The body is kept both as a PushBody and as its JSON
 * string. getPushBody and getPushBodyJson each build the missing form on demand and cache it.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.bytedance.android.service.manager.PushServiceManager;
import com.bytedance.push.PushBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowPushRecord extends PushRecord {
    private final String clientFeatureKey = "client_feature";
    private final String clientTimeKey = "client_time";
    private final String expireTimeKey = "expire_time";
    public long arriveTime;
    public long clientExpireTime;
    public boolean handledBySdk;
    public boolean hasBeenShown;
    private long messageId;
    private PushBody pushBody;
    private String pushBodyJson;
    private final String runTypeKey = "run_type";
    public int sender;

    public PushBody getPushBody() {
        // Parses lazily and caches the result; if parsing fails the field stays null, so the next
        // call parses again.
        if (pushBody == null) {
            try {
                pushBody = new PushBody(new JSONObject(pushBodyJson));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return pushBody;
    }

    /**
     * Reads the body through getPushBody, so a record built with the field constructor parses
     * pushBodyJson here.
     */
    public JSONObject toShowPushJson() {
        JSONObject eventExtra = new JSONObject();

        add(eventExtra, runTypeKey, "show_push");
        // client_time is the moment this JSON is built, not the arrival time.
        add(eventExtra, "client_time", System.currentTimeMillis());
        add(eventExtra, expireTimeKey, clientExpireTime);
        add(eventExtra, "rule_id", getPushBody().OooO);
        add(eventExtra, "rule_id64", getPushBody().OooOO0);

        // The client feature value is fetched synchronously each time this JSON is built.
        add(eventExtra, clientFeatureKey,
                PushServiceManager.get().getPushExternalService().getClientFeatureService()
                .getClientFeatureSync("pitaya"));

        return eventExtra;
    }

    public long getArriveTime() {
        return arriveTime;
    }

    public String getPushBodyJson() {
        // Only fills the string when it is empty, so a non-empty pushBodyJson is returned
        // unchanged even after setPushBody replaces the body.
        if (TextUtils.isEmpty(pushBodyJson) && pushBody != null) {
            pushBodyJson = pushBody.OooO0o0();
        }
        return pushBodyJson;
    }

    public ShowPushRecord setPushBody(PushBody pushBody) {
        this.pushBody = pushBody;
        return this;
    }

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("message_id", getMessageId());
        values.put("arrive_time", arriveTime);
        values.put("client_intelligence_expire_time", clientExpireTime);
        values.put("sender", sender);
        // Flags are stored as 1 or 0, and the Cursor constructor reads them back with == 1.
        values.put("handle_by_sdk", handledBySdk ? 1 : 0);
        values.put("has_been_shown", hasBeenShown ? 1 : 0);
        // Goes through getPushBodyJson so that a record given only a PushBody still stores its
        // body text.
        values.put("push_body", getPushBodyJson());

        return values;
    }

    public long getMessageId() {
        return messageId;
    }

    public ShowPushRecord(int sender, long messageId, long arriveTime, long clientExpireTime, boolean handledBySdk, boolean hasBeenShown, String pushBodyJson) {
        this.sender = sender;
        this.messageId = messageId;
        this.arriveTime = arriveTime;
        this.clientExpireTime = clientExpireTime;
        this.handledBySdk = handledBySdk;
        this.hasBeenShown = hasBeenShown;
        this.pushBodyJson = pushBodyJson;
    }

    /**
     * Expects the query to return columns 0 to 6 as message id, arrive time, expire time, sender,
     * the two flags and the body JSON.
     */
    public ShowPushRecord(Cursor cursor) {
        this.messageId = cursor.getLong(0);
        this.arriveTime = cursor.getLong(1);
        this.clientExpireTime = cursor.getLong(2);
        this.sender = cursor.getInt(3);
        this.handledBySdk = cursor.getInt(4) == 1;
        this.hasBeenShown = cursor.getInt(5) == 1;
        this.pushBodyJson = cursor.getString(6);
        // Unlike the field constructor, this one parses the body eagerly; an empty string leaves
        // pushBody null and a parse failure sets it to null.
        if (!TextUtils.isEmpty(pushBodyJson)) {
            try {
                pushBody = new PushBody(new JSONObject(pushBodyJson));
            } catch (JSONException e) {
                e.printStackTrace();
                pushBody = null;
            }
        }
    }
}
