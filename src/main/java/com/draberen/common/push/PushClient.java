/*
 * Runs one push connection per process: it asks a web node service for a comet host, opens a TCP
 * socket to it, logs in, keeps the link alive with heartbeats and passes each new message to
 * registered listeners. Control moves from connect through fetchCometNode and connectComet. The
 * TCP listener's onConnected then sends the login frame. A "-A" reply marks the client connected
 * and fetches offline messages. Later socket data is parsed into messages that verifyMessage
 * filters by id before dispatch. mStatus, mCometEntity and mLastMid are shared by the public
 * calls, HTTP callbacks, socket callbacks and heartbeat threads.
 */
package com.draberen.common.push;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.draberen.common.push.entity.CometEntity;
import com.draberen.common.push.entity.MessageEntity;
import com.draberen.common.push.service.PushServiceListener;
import com.draberen.common.push.tcp.TCPCallBackListener;
import com.draberen.common.push.tcp.TCPClient;
import com.draberen.common.push.util.Constants;
import com.draberen.common.push.util.MessageParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.HttpCallback;
import unnamed.HttpClient;
import com.draberen.common.push.util.Utils;

public class PushClient {

    public static enum Status {
        IDLE, CONNECTING, CONNECTED, DISCONNECTING
    }

    private static final String TAG = "CommonPushClient";

    private static PushClient sInstance;

    private Context mContext;

    /**
     * Moves to CONNECTING in fetchCometNode and to CONNECTED only when the server answers "-A".
     * disconnect always returns it to IDLE, and connect does nothing unless it is IDLE.
     */
    private Status mStatus = Status.IDLE;

    private final CometEntity mCometEntity;

    private HttpClient mHttpClient;

    /**
     * Holds raw socket chunks that could not be parsed on their own; it is reset after every
     * message that parses.
     */
    private ByteArrayOutputStream mBuffer;

    /**
     * Highest message id accepted so far, loaded from preferences at construction (0 when none is
     * stored); messages whose id is not above it are dropped.
     */
    private long mLastMid;

    /**
     * Copy-on-write, so dispatchEvent loops over a snapshot and a listener added or removed during
     * a dispatch does not change that pass.
     */
    private CopyOnWriteArrayList<PushServiceListener> mListeners;

    private TCPClient mConnection;

    /**
     * Internal code reports through this object; each callback forwards to dispatchEvent, which
     * fans it out to every registered listener.
     */
    private PushServiceListener mPushListener = new PushServiceListener() {
        @Override
        public void onError(Object error) {
            dispatchEvent(EVENT_ON_ERROR, error);

        }

        @Override
        public void onPush(MessageEntity message) {
            dispatchEvent(EVENT_ON_MESSAGE, message);
        }

        @Override
        public void onClose() {
            dispatchEvent(EVENT_ON_CLOSED);
        }

        @Override
        public void onOfficeLine(ArrayList<MessageEntity> messageList) {
            dispatchEvent(EVENT_ON_OFFLINE_MESSAGES, messageList);

        }
    };

    /**
     * Reads the push uid and the persisted last message id once; the heartbeat starts at the
     * CometEntity default until a node response changes it.
     */
    private PushClient(Context context) {
        mContext = context;
        mListeners = new CopyOnWriteArrayList<PushServiceListener>();
        mCometEntity = new CometEntity(Utils.getPushUid(mContext));
        mBuffer = new ByteArrayOutputStream();
        mHttpClient = new HttpClient(context);
        mLastMid = loadLastMid();
    }

    /**
     * Every caller gets the same instance, and only the Context given on the first call is kept.
     */
    public static PushClient getInstance(Context context) {
        if (sInstance == null) {
            synchronized (PushClient.class) {
                if (sInstance == null) {
                    sInstance = new PushClient(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * packageName is only logged; setPackage limits the broadcast to this app's own package, and
     * it carries only the login flag.
     */
    public void notifySwitchChanged(boolean login, String packageName) {
        Utils.logMessage(packageName);
        Intent intent = new Intent("com.draberen.common.push.SWITCH_CHANGED");
        intent.setPackage(mContext.getPackageName());
        intent.putExtra("login", login);
        mContext.sendBroadcast(intent);
    }

    /**
     * Adding a listener that is already present does nothing, so it still gets one callback per
     * event.
     */
    public void addListener(PushServiceListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeListener(PushServiceListener listener) {
        if (mListeners.contains(listener)) {
            mListeners.remove(listener);
        }
    }

    private static final int EVENT_ON_ERROR = 1;
    private static final int EVENT_ON_MESSAGE = 2;
    private static final int EVENT_ON_CLOSED = 3;
    private static final int EVENT_ON_OFFLINE_MESSAGES = 4;

    /**
     * datas[0] must match the event type: any error object, a MessageEntity, or an ArrayList of
     * them. EVENT_ON_CLOSED ignores it, and unknown types do nothing.
     */
    private void dispatchEvent(int eventType, Object... datas) {
        for (PushServiceListener listener : mListeners) {
            switch (eventType) {
            case EVENT_ON_ERROR:
                listener.onError(datas[0]);
                break;
            case EVENT_ON_MESSAGE:
                listener.onPush((MessageEntity) datas[0]);
                break;
            case EVENT_ON_CLOSED:
                listener.onClose();
                break;
            case EVENT_ON_OFFLINE_MESSAGES:
                listener.onOfficeLine((ArrayList<MessageEntity>) datas[0]);
                break;
            default:
                break;
            }
        }
    }

    /**
     * Calls while CONNECTING or CONNECTED return at once. Success here only means the socket was
     * opened; CONNECTED comes later with "-A". The heartbeat is then rescheduled at the node's
     * interval, for example 240 s giving 240000 ms. Any exception puts the client back to IDLE and
     * persists that.
     */
    public void connect() {
        Utils.log(TAG, "connect and mStatus is " + mStatus);
        if (mStatus != Status.IDLE) {
            return;
        }
        try {
            fetchCometNode();
            connectComet();
            mHeartBeatHandler.removeMessages(HeartBeatThreadMsg);
            Utils.startAlarm(mContext, getHeartMilliSecond(), HeartBeatThreadMsg);
        } catch (Exception e) {
            e.printStackTrace();
            Utils.log(TAG, " Exception :" + e.getMessage());
            mStatus = Status.IDLE;
            saveStatusToDb();
        }
    }

    /**
     * Can be called in any state; a CONNECTED or CONNECTING client closes its socket. It always ends
     * IDLE with host, port, key and token cleared, so the next connect must fetch a node again.
     */
    public void disconnect() {
        Utils.log(TAG, "disconnect " + mStatus);
        if ((mStatus == Status.CONNECTED || mStatus == Status.CONNECTING) && mConnection != null) {
            // DISCONNECTING is set before the close, so a nested disconnect from an error callback
            // during the close skips closing a second time.
            mStatus = Status.DISCONNECTING;
            try {
                mConnection.disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Drops any heartbeat message still queued on the handler.
        mHeartBeatHandler.removeMessages(HeartBeatThreadMsg);
        mStatus = Status.IDLE;
        saveStatusToDb();
        mCometEntity.clear();
    }

    /**
     * Does a full teardown first, so the node is always fetched again rather than reused.
     */
    public void reconnect() {
        disconnect();
        connect();
    }

    public long getHeartMilliSecond() {
        return mCometEntity.getHeartMilliSecond();
    }

    /**
     * Sends the highest accepted id as mid. A reply with a nonzero code is ignored. Entries pass
     * through verifyMessage in list order, so with mLastMid 10 and ids 12, 11, 15 only 12 and 15
     * survive. The filtered list is delivered even when it is empty.
     */
    private void fetchOfflineMessages() {
        try {
            String url = Constants.PUSH_WEB_URL_OFFICELINE_MESSAGE + Utils.getPushUid(mContext)
                    + "&mid=" + mLastMid;
            mHttpClient.get(url, new HttpCallback() {
                @Override
                public void onError(int statusCode, String statusMessage) throws Exception {
                    handleHttpError(statusCode);
                }

                @Override
                public void onSuccess(String date, HashMap<String, String> headerMap)
                        throws Exception {
                    JSONObject parent = new JSONObject(date);
                    int error = parent.getInt("code");
                    if (error != 0) {
                        return;
                    }
                    ArrayList<MessageEntity> list = MessageParser.parseOfficeLineMessage(date);
                    ArrayList<MessageEntity> successList = new ArrayList<MessageEntity>();
                    for (MessageEntity message : list) {
                        if (verifyMessage(message)) {
                            successList.add(message);
                        }
                    }
                    mPushListener.onOfficeLine(successList);
                }

                @Override
                public void onStart(String data) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The callback downgrades CONNECTING to DISCONNECTING on a nonzero code or an empty host, and
     * handleHttpError leaves IDLE. The check after get sees that outcome only if get runs its
     * callback before returning. Any status other than CONNECTING throws, which connect turns into
     * IDLE.
     */
    private void fetchCometNode() throws Exception {
        mStatus = Status.CONNECTING;
        String url = Constants.PUSH_WEB_URL_NODE + Utils.getPushUid(mContext);
        Utils.log(TAG, "getCometNodeEntity url " + url);
        mHttpClient.get(url, new HttpCallback() {
            @Override
            public void onError(int statusCode, String statusMessage) throws Exception {
                Utils.log(TAG, "getCometNodeEntity error " + statusMessage);
                handleHttpError(statusCode);
            }

            @Override
            public void onSuccess(String date, HashMap<String, String> headerMap) throws Exception {
                Utils.log(TAG, "getCometNodeEntity onEnd " + date);
                JSONObject parent = new JSONObject(date);
                int code = parent.getInt("code");
                if (code != 0) {
                    mStatus = Status.DISCONNECTING;
                } else {
                    // The client counts the node as usable only if this parse leaves a non-empty
                    // host in mCometEntity.
                    MessageParser.parseWebServer(mCometEntity, date);
                    mCometEntity.log();
                    if (TextUtils.isEmpty(mCometEntity.getHost())) {
                        mStatus = Status.DISCONNECTING;
                    }
                }
            }

            @Override
            public void onStart(String data) {

            }
        });
        if (mStatus != Status.CONNECTING) {
            throw new Exception("get Comet NodeEntity and Offline message error");
        }
    }

    /**
     * disconnect runs first, so listeners already see IDLE. Codes are grouped by hundreds: 404 or
     * 503 report 2, a code below 100 such as 0 reports 5, and anything else such as 302 reports 3.
     */
    private void handleHttpError(int errorCode) {
        disconnect();
        switch (errorCode / 100) {
        case 0:
            mPushListener.onError(Integer.valueOf(5));
            break;
        case 4:
        case 5:
            mPushListener.onError(Integer.valueOf(2));
            break;
        default:
            mPushListener.onError(Integer.valueOf(3));
            break;
        }
    }

    /**
     * The test is strictly greater-than. With mLastMid 10, id 11 is accepted and persisted at
     * once, so it survives a restart. A repeat of 11 or an older 9 is rejected and logged.
     */
    private boolean verifyMessage(MessageEntity message) {
        if (message.getMid() > mLastMid) {
            mLastMid = message.getMid();
            Utils.setSharedPrefence(mContext, "smartisan_rls_find_message", Long.valueOf(mLastMid));
            return true;
        } else {
            Utils.log(TAG, "verifyMessage fail");
            message.log(TAG);
            return false;
        }
    }

    private long loadLastMid() {
        return Utils.getSharedPrefence(mContext, "smartisan_rls_find_message", 0L);
    }

    /**
     * Queues a heartbeat to run right away; the handler sends it from a new thread.
     */
    public void startHeartBeat() {
        mHeartBeatHandler.sendEmptyMessage(HeartBeatThreadMsg);
    }

    /**
     * Replaces mConnection with a fresh TCPClient for the fetched host and port; its onConnected
     * callback then sends the login frame.
     */
    private void connectComet() throws IOException {
        Utils.log(TAG, "connectComet :" + mCometEntity.getHost() + " port:"
                + mCometEntity.getPort());
        mConnection = new TCPClient(mContext, mCometEntity.getHost(), mCometEntity.getPort(),
                mConnectionListener);
    }

    /**
     * When there is no host or the client is not CONNECTED, a heartbeat tick becomes a reconnect.
     * Otherwise it sends the heartbeat frame, and the "-H" reply schedules the next one.
     */
    private void sendHeartBeat() throws Exception {
        mCometEntity.log();
        if (TextUtils.isEmpty(mCometEntity.getHost()) || mStatus != Status.CONNECTED) {
            reconnect();
        } else {
            mConnection.sendMsg(MessageParser.getHeartMeg());
        }
    }

    /**
     * Socket events drive the state: onConnected logs in, "-A" marks the client connected, "-H"
     * reschedules the heartbeat, and any other text is decoded as a push message.
     */
    private TCPCallBackListener mConnectionListener = new TCPCallBackListener() {
        @Override
        public void onEnd(String text) {
            Utils.log(TAG, "mPushServiceListener1" + " end = " + text);
            if (TextUtils.isEmpty(text)) {
                return;
            }
            // login acknowledged by the server
            if (text.equals("-A")) {
                mStatus = Status.CONNECTED;
                saveStatusToDb();
                fetchOfflineMessages();
                Utils.logDivider();
            // heartbeat acknowledged, schedule the next one
            } else if (text.equals("-H")) {
                mHeartBeatHandler.removeMessages(HeartBeatThreadMsg);
                Utils.startAlarm(mContext, getHeartMilliSecond(), HeartBeatThreadMsg);
                Utils.logDivider();
            } else {
                // Text that is neither reply is treated as message bytes.
                onEnd(text.getBytes());
            }
        }

        @Override
        public void onError(Object error) {
            Utils.log(TAG, "onError error = " + error);
            // The client is torn down before the error reaches listeners.
            disconnect();
            mPushListener.onError(error);
        }

        @Override
        public void onEnd(byte[] array) {
            // Tries the chunk alone first, using the key from the node; if that parses, any
            // buffered partial data is thrown away. Otherwise it appends and parses the whole
            // buffer. Example: a message split over two reads fails on the first read, gets
            // buffered, and parses when the second read is appended. A parsed message with an old
            // id is not delivered, but the buffer is still reset.
            Utils.log(TAG, "mPushServiceListener2" + " end = " + new String(array));
            MessageEntity message = MessageParser.getPushMessage(array, mCometEntity.getKey());
            if (message != null) {
                if (verifyMessage(message)) {
                    mPushListener.onPush(message);
                }
                mBuffer.reset();
                return;
            }
            // the message may arrive split over several reads, so collect the parts
            try {
                mBuffer.write(array);
                mBuffer.flush();
            } catch (IOException e) {
                e.printStackTrace();
                // A failed write drops the partial data so later chunks start clean.
                mBuffer.reset();
            }
            message = MessageParser.getPushMessage(mBuffer.toByteArray(), mCometEntity.getKey());
            if (message != null) {
                if (verifyMessage(message)) {
                    mPushListener.onPush(message);
                }
                mBuffer.reset();
            }
        }

        @Override
        public void onConnected() {
            try {
                // The login frame is built from mCometEntity, which the node fetch has just
                // filled.
                mConnection.sendMsg(MessageParser.getConnectCometMeg(mCometEntity));
            } catch (IOException e) {
                // This reports error 3 through the listener's own onError, which already
                // disconnects and notifies; the explicit disconnect then runs again.
                mConnectionListener.onError(Integer.valueOf(3));
                disconnect();
            }
        }
    };

    /**
     * Writes a JSON snapshot under a preference key. status is 1 only when CONNECTED and 0 for
     * every other state, including CONNECTING. It also stores the current time in milliseconds and
     * the app package name.
     */
    private void saveStatusToDb() {
        int connectedFlag = mStatus.equals(Status.CONNECTED) ? 1 : 0;
        Utils.log(TAG, "saveStatusToDB :" + connectedFlag);
        try {
            JSONObject parent = new JSONObject();
            parent.put("status", connectedFlag);
            parent.put("timestamp", System.currentTimeMillis());
            parent.put("packagename", mContext.getApplicationContext()
                    .getPackageName());
            Utils.setSharedPrefence(mContext, "smartisan_rls_cloud_push_status", parent.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public Status getStatus() {
        return mStatus;
    }

    /**
     * This is the what-code shared by handler messages and alarm scheduling; removeMessages with
     * it cancels queued heartbeats.
     */
    private final int HeartBeatThreadMsg = 1;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the PushClient. Each
     * message starts a new thread so socket I/O stays off that thread. A failure reports error 1,
     * then disconnects.
     */
    private Handler mHeartBeatHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Utils.log(TAG, "mHeartBeatHandler send heartBeat");
                        sendHeartBeat();
                    } catch (Exception e) {
                        mPushListener.onError(Integer.valueOf(1));
                        disconnect();
                    }

                }
            }).start();
        }
    };

}
