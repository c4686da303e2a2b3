/*
 * Converts between push-protocol data and entities. It reads the web server's connection reply
 * into a CometEntity and builds the connect and heartbeat frames that TCPClient sends. It also
 * turns decrypted push payloads and offline message lists into MessageEntity objects. Outgoing
 * frames follow the layout the read thread decodes: a 2-byte flag, a 4-byte big-endian length,
 * then the body. The parsers catch their own errors and return null, a shorter list or a partly
 * filled entity instead.
 */
package com.draberen.common.push.util;

import com.draberen.common.push.entity.CometEntity;
import com.draberen.common.push.entity.MessageEntity;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageParser {

    /**
     * 解析WEB服务返回的连接信息
     *
     * @param entity
     * @param result
     */
    public static void parseWebServer(CometEntity entity, String result) {
        try {
            JSONObject obj = new JSONObject(result);
            String tg = obj.getString("tg");
            String token = obj.getString("token");
            // The key is the 16 bytes at offsets 2 through 17 of the decoded token, so a token
            // that decodes to fewer than 18 bytes throws and nothing is set.
            byte encryptKey[] = new byte[16];
            System.arraycopy(SecurityPush.Base64Util.decode(token), 2, encryptKey, 0, 16);
            // The decrypted tg must read host:port; trim removes leading and trailing characters
            // up to space, NUL included.
            String addr = SecurityPush.decrypt(encryptKey, SecurityPush.Base64Util.decode(tg))
                    .trim();
            String key = obj.getString("rk");
            int code = obj.getInt("code");

            // The setters run only after parsing succeeds, except that a non-numeric port fails
            // after setHost, which leaves only the host set. Example: "h:80" sets host "h" and
            // port 80.
            entity.setHost(addr.split(":")[0]);
            entity.setPort(Integer.valueOf(addr.split(":")[1]));
            entity.setToken(token);
            entity.setError(code);
            entity.setKey(key);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Set connect Cons
     *
     * @param mesgEntity
     * @return
     */
    public static ByteBuffer[] getConnectCometMeg(CometEntity mesgEntity) {
        ByteBuffer[] buffs = new ByteBuffer[3];
        JSONObject obj = new JSONObject();
        try {
            obj.put("version", mesgEntity.getVersion());
            obj.put("token", mesgEntity.getToken());
            obj.put("heartbeat", mesgEntity.getHeartbeat());
            buffs[0] = ByteBuffer.wrap("+a".getBytes());
            buffs[1] = ByteBuffer.wrap(intToByteArray(obj.toString().length()));
            buffs[2] = ByteBuffer.wrap(obj.toString().getBytes());
        } catch (JSONException e) {
            // On failure, the entries not yet filled stay null and the array is still returned.
            e.printStackTrace();
        }
        return buffs;
    }

    /**
     * 转成字节流
     *
     * @param i
     * @return
     */
    public static byte[] intToByteArray(int i) {
        // Most significant byte first: 258 gives {0, 0, 1, 2}, which byteToInt reads back as 258.
        byte[] abyte0 = new byte[4];
        abyte0[0] = (byte) (0xff & i >>> 24);
        abyte0[1] = (byte) (0xff & i >>> 16);
        abyte0[2] = (byte) (0xff & i >>> 8);
        abyte0[3] = (byte) (0xff & i);
        return abyte0;
    }


    /**
     * Get Push Message
     *
     * @param allBytes
     * @param key
     * @return
     */
    public static MessageEntity getPushMessage(byte[] allBytes, byte[] key) {
        MessageEntity message = new MessageEntity();
        String msg;
        Utils.log("MessageParser", "getPushMessage key is " + key);
        try {
            // Decrypts with the given key and decodes with the platform default charset; any
            // failure, bad JSON included, returns null rather than the empty entity.
            msg = new String(SecurityPush.decrypt(key, allBytes));
            Utils.log("MessageParser", "getPushMessage msg is " + msg);
            JSONObject jo = new JSONObject(msg);
            message = parseMessage(jo);
        } catch (Exception e) {
            e.printStackTrace();
            message = null;
        }
        return message;
    }

    /**
     * 解析JSONObject，返回MessageEntity
     *
     * @param jo
     * @return
     * @throws JSONException
     */
    private static MessageEntity parseMessage(JSONObject jo) throws JSONException {
        // Only keys that are present and non-null are copied, so absent fields keep the entity's
        // defaults; a present but non-numeric lifetime or mid throws JSONException.
        MessageEntity message = new MessageEntity();
        if (!jo.isNull("version")) {
            message.setVersion(jo.getString("version"));
        }
        if (!jo.isNull("opcode")) {
            message.setOpcode(jo.getString("opcode"));
        }

        if (!jo.isNull("body")) {
            message.setBody(jo.getString("body"));
        }
        if (!jo.isNull("lifetime")) {
            message.setLifetime(jo.getInt("lifetime"));
        }
        if (!jo.isNull("mid")) {
            message.setMid(jo.getLong("mid"));
        }
        return message;
    }

    static Comparator<MessageEntity> mMessageComparator = new Comparator<MessageEntity>() {
        public int compare(MessageEntity message1, MessageEntity message2) {
            // Orders by ascending mid; Long.compare avoids the overflow that subtracting could
            // cause.
            return Long.compare(message1.getMid(), message2.getMid());
        }
    };

    /**
     * 解析TCP服务的OFFICELINE消息
     *
     * @param mContent
     * @return
     */
    public static ArrayList<MessageEntity> parseOfficeLineMessage(String mContent) {
        ArrayList<MessageEntity> messageList = new ArrayList<MessageEntity>();
        try {
            JSONObject jsonObject = new JSONObject(mContent);
            JSONArray array = jsonObject.getJSONArray("msglist");
            MessageEntity message;
            for (int i = 0; i < array.length(); i++) {
                message = parseMessage(new JSONObject(array.getString(i)));
                messageList.add(message);
            }
        } catch (Exception e) {
            // ignore all exceptions , free to run in background
        }
        // Sorting runs even after a parse failure, so the caller gets the messages read before it,
        // ordered by mid, or an empty list.
        Collections.sort(messageList, mMessageComparator);
        return messageList;
    }


    /**
     * 心跳消息
     *
     * @return
     */
    public static ByteBuffer[] getHeartMeg() {
        // The heartbeat is the bare flag with no length or body, in a new array on each call.
        ByteBuffer[] buffs = new ByteBuffer[1];
        buffs[0] = (ByteBuffer.wrap("+h".getBytes()));
        return buffs;
    }


}
