/*
 * Builds the framed byte buffers written to a push connection, and turns received JSON into
 * CommonMessageEntity objects. The JSON is used either as plain text or after decryption with
 * Codec. A handshake frame is a two-byte marker, then a four-byte big-endian length from
 * intToBytes, then the JSON body; a heartbeat is the marker alone. parseMessage is the shared
 * field mapper behind both single and list parsing. applyConnectionInfo stores the token that
 * buildHandshakeBuffers later reads from the same CometEntity.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageParser {

    /** 消息的比较器, 按消息的mid排序  */
    static Comparator<CommonMessageEntity> MID_COMPARATOR = new Comparator<CommonMessageEntity>() {
        public int compare(CommonMessageEntity obj1, CommonMessageEntity obj2) {
            long mid1 = obj1.getMid();
            long mid2 = obj2.getMid();
            // Uses explicit comparisons instead of subtracting and casting, so large mid
            // differences cannot overflow an int and flip the order.
            return mid1 < mid2 ? -1 : (mid1 == mid2 ? 0 : 1);
        }
    };

    /**
     * 构建握手消息
     */
    public static ByteBuffer[] buildHandshakeBuffers(CometEntity c) {
        // If any put throws, all three slots are still null, and the array is returned that way.
        ByteBuffer[] bbs = new ByteBuffer[3];
        JSONObject shakeMessage = new JSONObject();
        try {
            shakeMessage.put("version", c.getVersion());
            shakeMessage.put("token", c.getToken());
            shakeMessage.put("heartbeat", c.getHeartbeat());

            bbs[0] = ByteBuffer.wrap("+a"
                    .getBytes());
            // The length prefix is the JSON string's length, written big-endian through
            // intToBytes.
            bbs[1] = ByteBuffer.wrap(intToBytes(shakeMessage.toString()
                    .length()));
            bbs[2] = ByteBuffer.wrap(shakeMessage.toString().getBytes());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return bbs;
    }

    /**
     * 构建心跳消息
     */
    public static ByteBuffer[] buildHeartbeatBuffers() {
        ByteBuffer[] bbs = new ByteBuffer[1];
        bbs[0] = ByteBuffer.wrap("+h".getBytes());
        return bbs;
    }

    /*解析推送消息*/
    public static CommonMessageEntity parsePushMessage(byte[] body, byte[] key) {
        CommonMessageEntity msgEntity = new CommonMessageEntity();
        String msg;
        PushLogUtils.log("MessageParser", "getPushMessage key is " + key);
        try {
            // Any failure in decryption or JSON parsing returns null rather than a partly filled
            // entity.
            String decrypt = Codec.decrypt(key, body);
            msg = new String(decrypt);
            PushLogUtils.log("MessageParser", "getPushMessage msg is " + msg);
            JSONObject msgJSON = new JSONObject(msg);
            msgEntity = parseMessage(msgJSON);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return msgEntity;
    }

    public static byte[] intToBytes(int value) {
        // Writes the int big-endian, most significant byte first; for example, 300 (0x12C) becomes
        // {0, 0, 1, 44}.
        byte[] result = new byte[4];

        result[0] = (byte) (value >>> 24);
        result[1] = (byte) (value >>> 16);
        result[2] = (byte) (value >>> 8);
        result[3] = (byte) value;

        return result;
    }

    public static ArrayList<CommonMessageEntity> parseMessageList(String str) {
        ArrayList<CommonMessageEntity> msgList = new ArrayList<CommonMessageEntity>();
        try {
            JSONObject root = new JSONObject(str);
            JSONArray jsongarr = root.getJSONArray("msglist");
            for (int i = 0; i < jsongarr.length(); i++) {
                // Each array entry is read as a string and parsed again into its own JSONObject.
                JSONObject msgJSON = new JSONObject(jsongarr.getString(i ));
                CommonMessageEntity msgEntity = parseMessage(msgJSON);
                msgList.add(msgEntity);
            }
        } catch (Exception e) {

        }

        // Parse errors above are swallowed: entries parsed before the failure are kept, and a
        // missing "msglist" gives an empty list. Sorting is by ascending mid.
        Collections.sort(msgList, MID_COMPARATOR);
        return msgList;
    }

    /**
     * 把收到的消息解析成Message对象
     */
    private static CommonMessageEntity parseMessage(JSONObject msgJSON)
            throws JSONException {
        CommonMessageEntity msgEntity = new CommonMessageEntity();

        // Absent or JSON-null fields keep the entity's defaults, but a non-numeric lifetime or mid
        // still throws JSONException to the caller.
        if (!msgJSON.isNull("version")) {
            msgEntity.setVersion(msgJSON
                    .getString("version"));
        }
        if (!msgJSON.isNull("opcode")) {
            msgEntity.setOpcode(msgJSON.getString("opcode"));
        }
        if (!msgJSON.isNull("body")) {
            msgEntity.setBody(msgJSON.getString("body"));
        }
        if (!msgJSON.isNull("lifetime")) {
            msgEntity.setLifetime(msgJSON
                    .getInt("lifetime"));
        }
        if (!msgJSON.isNull("mid")) {
            msgEntity.setMid(msgJSON.getLong("mid"));
        }

        return msgEntity;
    }

    public static void applyConnectionInfo(CometEntity c, String str) {
        try {
            JSONObject msgJSON = new JSONObject(str);
            String encodeAddress = msgJSON.getString("tg");
            String encodeToken = msgJSON.getString("token");

            byte[] tgKey = new byte[16];
            byte[] origKey = Codec.KeyCodec.toKeyBytes(encodeToken);
            // Bytes 2 to 17 of the decoded token form the 16-byte key for decrypting "tg". A token
            // shorter than 18 bytes makes arraycopy throw, which is caught below.
            System.arraycopy(origKey, 2, tgKey, 0, 16);

            byte[] encodeBytes = Codec.KeyCodec.toKeyBytes(encodeAddress);
            String addressStr = Codec.decrypt(tgKey, encodeBytes)
                    .trim();

            String key = msgJSON.getString("rk");
            int code = msgJSON.getInt("code");

            String host = addressStr.split(":")[0];
            int port = Integer.valueOf(addressStr.split(":")[1]);
            // Every read and parse happens before these setters, so any failure leaves c
            // untouched. The token is stored still encoded.
            c.setHost(host);
            c.setPort(port);
            c.setToken(encodeToken);

            // 设置错误
            c.setError(code);
            c.setKey(key);

        } catch (Exception e) {
            // Failures are only printed, so callers cannot tell whether c was updated.
            e.printStackTrace();
        }
    }
}
