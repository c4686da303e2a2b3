/*
 * Bridges an app and a remote voice service reached through ISmtPCManager: init registers the
 * package and a binder callback, startRecongnize picks a popup window and asks the service to
 * begin, and stopRecongnize ends the session either at once or after the pending result. Service
 * events arrive on the inner IVoiceCommandCallbackImpl, which gathers recognized text, feeds audio
 * through SmtWaveformGenerator into a shared ring buffer for the wave view, and forwards each
 * event to the client's SmtVoiceInputCallback. isRecognizing, mHasVoiceInput, mFlag and the
 * current window are shared by the outer methods and those callbacks. Error toasts go through a
 * main-looper Handler so they run on the UI thread.
 */
package android.app;

import android.content.Context;
import android.media.AudioSystem;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.pc.ISmtPCManager;
import android.telecom.TelecomManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.SmtOnVoiceCommandListener;
import android.view.View;
import android.view.ViewProxyCompat;
import android.voice.ISmtVoiceCommandCallback;
import android.widget.Toast;

import com.draberen.notes.R;
import com.android.internal.app.ThemeUtils;

import java.util.Map;

public class SmtVoiceCommandManager {
    private static final String TAG = "SmtVoiceCommandManager";

    /*for error*/
    public static final int ERROR_APP_DONOT_SUPPORT = 10000;
    /**
     * Error codes posted to mHandler; only ERROR_CANNT_USED, ERROR_NO_MATCH, ERROR_CODE_NO_DATA
     * and ERROR_BOS_TIMEOUT get a localized message, and any other code is shown as its bare
     * number.
     */
    public static final int ERROR_CANNT_USED = 10001; /* now is recognizing voice */
    public static final int ERROR_NO_MATCH = 800003;
    public static final int ERROR_CODE_NO_DATA = 10118; /* no data */
    public static final int ERROR_BOS_TIMEOUT = 10140; /* bos is timeout */
    public static final int ERROR_RECOGNIZING = 10002;
    public static final int VOICE_WINDOW_DELAY_TIME = 300;
    public static final int VOICE_RECOGNIZE_DELAY_TIME = 100;
    /**
     * Minimum gap in milliseconds between two accepted startRecongnize calls.
     */
    public static final int RECOGNIZING_INTERVAL = 500;

    /*for recognize flag*/
    public static final int TYPE_TEXT = 1;
    /**
     * With TYPE_TEXT = 1, every TYPE_ value is a distinct bit, so flags combine with OR; for
     * example 3 requests text and command handling, and the callbacks test single bits with &.
     */
    public static final int TYPE_COMMAND = 2;
    public static final int TYPE_APP = 1<<2;
    public static final int TYPE_SEARCH = 1<<3;
    public static final int TYPE_SETTING = 1<<4;
    public static final int TYPE_CAPTIONBAR = 1<<5;
    public static final int TYPE_CANDIDATE = 1<<6;


    /*for settings keycode*/
    public static final int KEYCODE_SETTING_ANTI_DISTURB = 0x1;
    public static final int KEYCODE_SETTING_BT = 0x2;
    public static final int KEYCODE_SETTING_MUTE = 0x3;
    public static final int KEYCODE_SETTING_WIFI = 0x4;
    public static final int KEYCODE_SETTING_FLIGHT_MODE = 0x5;
    public static final int KEYCODE_SETTING_SCREEN_LIGHT = 0x6;
    public static final int KEYCODE_SETTING_MOBILE_DATA = 0x7;
    public static final int KEYCODE_SETTING_HOTSPOT = 0x8;
    public static final int KEYCODE_SETTING_GPS = 0x9;
    public static final int KEYCODE_SETTING_VIBRATE = 0xA;

    private Context mUiContext;
    private Context mContext;

    private String mPackageName = "";

    private static final int MSG_SHOW_TOAST = 13101;

    /**
     * Count of waveform points already passed to the wave view; onBuffer compares it with the
     * generator's running total to find the new points.
     */
    private int mLastPointNum = 0;
    private SmtWaveformGenerator mWaveformGenerator;
    /**
     * Ring buffer the generator writes points into and onBuffer reads from, indexed modulo its
     * length.
     */
    private byte[] mSharedBuf;
    private IVoiceCommandCallbackImpl mCallback;
    private ISmtPCManager mService;
    private TelecomManager mTeleManager;
    private SmtWaveView mWaveForm;
    private SmtVoiceInputCallback mClientCallback;
    /**
     * Set once speech is detected, either from strong enough waveform points or a non-empty
     * result; stopRecongnize uses it to choose between an immediate and a graceful stop.
     */
    private boolean mHasVoiceInput;

    private SmtVoiceInputPopView mVoiceRecordWindow;
    private Toast mToast;

    /**
     * Public and written both by the outer methods and by the binder callbacks; true from a
     * successful start until stop, error or final result.
     */
    public boolean isRecognizing = false;

    /**
     * -1 means no start has passed the rate limit yet.
     */
    private long mLastStartTime = -1;
    /**
     * Flag of the current session, read by the callbacks to decide candidate and text handling.
     */
    private int mFlag;
    
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case MSG_SHOW_TOAST:
                    final Integer error = (Integer) msg.obj;
                    // The toast is shown when there is no window, while the window is showing, or
                    // always for ERROR_CANNT_USED; an error arriving after the window was hidden
                    // is dropped.
                    if (mVoiceRecordWindow == null || mVoiceRecordWindow.isShowing()
                            || error == ERROR_CANNT_USED) {
                        // Default text is the bare code, so code 10000 shows as "10000".
                        String errorMsg = "" + error;
                        if (error == ERROR_CODE_NO_DATA || error == ERROR_BOS_TIMEOUT) {
                            errorMsg = mContext.getResources().getString(R.string.not_hear_speak);
                        } else if (error == ERROR_NO_MATCH) {
                            errorMsg = mContext.getResources().getString(
                                    R.string.no_match_command);
                        } else if (error == ERROR_CANNT_USED) {
                            errorMsg = mContext.getResources().getString(
                                    R.string.voice_input_is_recognizing);
                        }
                        showToast(errorMsg);
                    }
                    break;
            }
        }
    };

    public SmtVoiceCommandManager(ISmtPCManager service) {
        Log.d(TAG, "create SmtVoiceCommandManager()");
        mCallback = new IVoiceCommandCallbackImpl();
        mService = service;
        mSharedBuf = new byte[4096];
        // The generator is handed mSharedBuf and writes its points there; its 4096-byte length is
        // the ring size onBuffer works with.
        mWaveformGenerator = new SmtWaveformGenerator(20, 16000, mSharedBuf);
        mLastPointNum = 0;
    }

    private Context getUiContext() {
        if(mUiContext == null){
            // Created lazily because mContext is only set in init; falls back to mContext if no
            // themed context is returned.
            mUiContext = ThemeUtils.createUiContext(mContext);
        }
        return mUiContext != null ? mUiContext : mContext;
    }

    private void showToast(String msg) {
        // A single Toast is reused so a new message replaces the old text instead of queuing
        // another toast.
        if(null == mToast){
            mToast = Toast.makeText(getUiContext(), msg, Toast.LENGTH_SHORT);
        }
        mToast.setText(msg);
        mToast.show();
    }

    /**
     * VoiceCommandManager initialized, called by activity onCreate().<br>
     * 
     */
    public void init(Context context) {
        mContext = context;
        // Registration happens only on the first call, while mPackageName is still empty; later
        // calls just replace mContext. init has to run before registerVoiceCommand and
        // startRecongnize, which send mPackageName to the service.
        if (TextUtils.isEmpty(mPackageName)) {
            mPackageName = context.getPackageName();
            mTeleManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
            try {
                mService.registerCallback(mPackageName, mCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * registe voice commands , called by activity onCreate().
     */
    public void registerVoiceCommand(Map commandMap) {
        try {
            mService.registerVoiceCommand(mPackageName, commandMap);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * start recongnize, called by activity.<br>
     * 
     * @return ture if recongnize start successfully<br>
     *         false if already start recongnize
     */
    public boolean startRecongnize(SmtVoiceInputCallback clientCallback, int flag, boolean localPop) {
        Log.d(TAG, "startRecongnize(), " + mPackageName);
        
        long now = System.currentTimeMillis();
        // Rate limit: with a last start at 1000 ms and now at 1400 ms the gap of 400 is below 500,
        // so the call returns false and mLastStartTime stays 1000.
        if (-1 != mLastStartTime && (now - mLastStartTime) < RECOGNIZING_INTERVAL) {
            Log.w(TAG, "startRecognizing is fast!");
            return false;
        }
        mLastStartTime = now;

        // Cleared per session so stopRecongnize and onBuffer begin with no detected speech.
        mHasVoiceInput = false;
        try {
            // A busy or absent service is reported with the ERROR_CANNT_USED toast, which the
            // handler shows whatever the window state.
            if (mService == null || mService.isRecognizing()) {
                Log.d(TAG, "start recongnize failed : " + mPackageName);
                isRecognizing = false;
                mHandler.obtainMessage(MSG_SHOW_TOAST, ERROR_CANNT_USED).sendToTarget();
                return false;
            }
            isRecognizing = true;
            mFlag = flag;
            if (mClientCallback != clientCallback) {
                mClientCallback = clientCallback;
            }
            // An internal popup is created only when localPop is requested and the flag has the
            // TYPE_COMMAND bit; otherwise the client supplies the window.
            if (localPop && (flag & TYPE_COMMAND) != 0) {
                mVoiceRecordWindow = new SmtVoiceInputPopView(mContext);
            } else {
                mVoiceRecordWindow = mClientCallback.getVoiceInputPopView();
            }
            // The wave view is cached for onBuffer and for the immediate-stop test in
            // stopRecongnize.
            mWaveForm = mVoiceRecordWindow.getWaveView();
            // The text buffer is reset before the service starts so results from the new session
            // are not appended to old text.
            mCallback.initRecongnizeBuffer();
            final boolean ok = mService.startRecongnize(mPackageName, mCallback, flag);
            if (ok) {
                return true;
            } else {
                Log.d(TAG, "start recongnize failed : " + mPackageName);
                isRecognizing = false;
                mHandler.obtainMessage(MSG_SHOW_TOAST, ERROR_CANNT_USED).sendToTarget();
                return false;
            }
        } catch (RemoteException e) {
            isRecognizing = false;
            e.printStackTrace();
        }
        return false;
    }

    /**
     * start recongnize, called by activity.<br>
     * 
     * @return ture if recongnize start successfully<br>
     *         false if already start recongnize
     */
    public boolean startRecongnize(SmtVoiceInputCallback clientCallback, int flag) {
        return startRecongnize(clientCallback, flag, true);
    }

    /**
     * show PopupWindow, called by activity.<br>
     * Only shown while recognizing.
     */
    public void showPopupWindow(View anchor, int[] anchor_xy) {
        Log.d(TAG, "showPopupWindow()");
        // Ignored outside a session, so calling it before startRecongnize or after a stop shows
        // nothing.
        if (mVoiceRecordWindow != null && isRecognizing) {
            mVoiceRecordWindow.show(anchor, anchor_xy);
        }
    }

    /**
     * registe voice command listener and voice command operation word.
     */
    public void registerVoiceCommandsAndCallback(View handleView, SmtOnVoiceCommandListener callback, int voiceCommands) {
        ViewProxyCompat.registerVoiceCommandsAndCallback(handleView, callback, voiceCommands);
    }


    /**
     * if it has recorder active
     * @return true if any audio source is active
     */
    public static boolean checkRecorder(){  
        // Checks audio source ids 0 through 8 and returns at the first active one.
        for(int source = 0;source < 9;source++){
            boolean on = AudioSystem.isSourceActive(source);
            if(on){
                return true;
            }
        }
        return false;
    }

    /**
     * stop recongnize, called by activity.
     */
    public void stopRecongnize() {
        Log.d(TAG, "stopRecongnize(), mHasVoiceInput = " + mHasVoiceInput);
        try {
            if (mService != null && isRecognizing) {
                // With no detected speech and no wave view nothing is pending, so the service
                // stops at once and the client gets onRecordEnd(false); otherwise the window
                // closes and the service is told to finish, so the result still arrives through
                // onResultRecived.
                if (!mHasVoiceInput && mWaveForm == null) {
                    mService.stopRecongnize(true /* stop immediately */);
                    dismissCommandDialog(true);
                    if (mClientCallback != null) {
                        mClientCallback.onRecordEnd(false);
                    }
                } else {
                    dismissCommandDialog(false);
                    mService.stopRecongnize(false /* wait recongnize finish */);
                }
                isRecognizing = false;
            } else {
                Log.d(TAG, "stopRecongnize(), is not recognizing!");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    private void dismissCommandDialog(boolean voiceEnd) {
        // The instanceof test also rejects a null window; a window that is not showing is left
        // alone.
        if (mVoiceRecordWindow instanceof SmtVoiceInputPopView && mVoiceRecordWindow.isShowing()) {
            // When voiceEnd is true the window is only marked failed; otherwise it is dismissed.
            if (voiceEnd) {
                mVoiceRecordWindow.setVoiceCmdSucceed(false);
            } else {
                mVoiceRecordWindow.dismiss(voiceEnd);
            }
        }
    }

    public boolean isVoiceRecognizing() {
        try {
            // Only a reachable service that reports idle gives false; a null service or a
            // RemoteException counts as still recognizing.
            if (mService != null && !mService.isRecognizing()) {
                return false;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return true;
    }

    public boolean hasVoiceInput() {
        return mHasVoiceInput;
    }

    /**
     * Binder stub the service calls back into; it updates the manager's shared state and forwards
     * each event to mClientCallback and the current window.
     */
    class IVoiceCommandCallbackImpl extends ISmtVoiceCommandCallback.Stub {
        /**
         * Holds the text gathered during one session from partial and final results.
         */
        private StringBuffer mRecTextBuffer;

        public void initRecongnizeBuffer() {
            mRecTextBuffer = new StringBuffer();
        }

        @Override
        public void onError(int errorCode, int param, boolean recognizing) {
            Log.d(TAG, "onError(), errorCode = " + errorCode);
            // An error ends the session: flags cleared, toast posted, client told onError then
            // onRecordEnd(false), and the window marked failed.
            isRecognizing = false;
            mHasVoiceInput = false;
            mHandler.obtainMessage(MSG_SHOW_TOAST, errorCode).sendToTarget();
            mClientCallback.onError(errorCode);
            mClientCallback.onRecordEnd(false);
            if (mVoiceRecordWindow != null) {
                mVoiceRecordWindow.setVoiceCmdSucceed(false);
            }
        }

        @Override
        public void onResultRecived(String result, int resultType, boolean isLastResult) {
            Log.d(TAG, "onResultRecived(), result = " + result);
            // Candidate mode keeps only the text before the first colon in the buffer but hands
            // the whole string to the client, so "abc:2" stores "abc" and sends "abc:2".
            if ((mFlag & TYPE_CANDIDATE) != 0) {
                String trim[] = result.split(":");
                mRecTextBuffer = new StringBuffer(trim[0]);
                mClientCallback.onRecognizedText(result.toString());
                mClientCallback.onRecordEnd(true);
                return;
            }
            if (!TextUtils.isEmpty(result)) {
                mRecTextBuffer.append(result);
            }
            // The client first gets the accumulated text, then the raw final piece.
            mClientCallback.onRecognizedText(mRecTextBuffer.toString());
            mClientCallback.onResultRecived(result);
            
            // An empty accumulated text is handled like ERROR_CODE_NO_DATA with a toast, client
            // onError and a failed window; either way the session ends with onRecordEnd(true).
            if (TextUtils.isEmpty(mRecTextBuffer.toString())) {
                mHasVoiceInput = false;
                mHandler.obtainMessage(MSG_SHOW_TOAST, ERROR_CODE_NO_DATA).sendToTarget();
                mClientCallback.onError(ERROR_CODE_NO_DATA);
                if (mVoiceRecordWindow != null) {
                    mVoiceRecordWindow.setVoiceCmdSucceed(false);
                }
            } else {
                mHasVoiceInput = true;
            }
            isRecognizing = false;
            mClientCallback.onRecordEnd(true);
        }
        
        @Override
        public void onBuffer(byte[] buffer) {
            if (!mVoiceRecordWindow.isShowing()) {
                return;
            }
            if (mWaveformGenerator == null) {
                return;
            }
            // The generator turns the audio bytes into points in mSharedBuf and getTotalPoint is
            // its running count, so the difference to mLastPointNum is the number of new points.
            final int length = buffer.length;
            mWaveformGenerator.generate(buffer, length);
            final int sharedBufSize = mSharedBuf.length;
            final int currentPointNum = mWaveformGenerator.getTotalPoint();
            int pointNumDiff = currentPointNum - mLastPointNum;
            // More new points than the ring holds means the oldest were overwritten, so reading
            // skips ahead: last 100, total 5000 and size 4096 give a diff of 4900, so reading
            // starts at point 904 and takes 4096 points.
            if(pointNumDiff > sharedBufSize) {
                mLastPointNum = currentPointNum - sharedBufSize;
                pointNumDiff = sharedBufSize;
            }
            if(pointNumDiff <= 0) {
                return;
            }

            final byte[] pointArray = new byte[pointNumDiff];
            // Stays 1 only if no new point is below 8; speech is flagged when that holds over at
            // least 4 points.
            int mutedPointNum = 1;
            for (int i = 0; i < pointNumDiff; i++) {
                final int changePointNum = mLastPointNum + i;
                pointArray[i] = mSharedBuf[changePointNum % sharedBufSize];
                if(pointArray[i] < 8) {
                    mutedPointNum = 0;
                }
            }
            if (!mHasVoiceInput && 0 != mutedPointNum && 4 <= pointArray.length) {
                mHasVoiceInput = true;
            }

            // Marks these points as delivered before the wave view redraws from pointArray.
            mLastPointNum = currentPointNum;
            if(mWaveForm != null){
                mWaveForm.waveChanged(pointArray, mWaveformGenerator.getTotalPoint());
            }
        }

        @Override
        public void onVolumeUpdate(int volume) {
        }

        @Override
        public void onPartialResult(String text) {
            Log.d(TAG, "onPartialResult(), partial = " + text);
            // Partial text is always accumulated so onResultRecived can report the whole phrase,
            // but it is forwarded only when the TYPE_TEXT bit is set.
            if (!TextUtils.isEmpty(text)) {
                mRecTextBuffer.append(text);
            }
            if ((mFlag & TYPE_TEXT) != 0) {
                mClientCallback.onPartialResult(text);
            }
        }

        @Override
        public void onRecordStart() {
            Log.d(TAG, "onRecordStart()");
            // Counter and generator are reset together so point totals restart at zero for the new
            // recording.
            mLastPointNum = 0;
            mWaveformGenerator.resetStatus();

            mClientCallback.onRecordStart();
        }

        @Override
        public void onRecordEnd() {
            Log.d(TAG, "onRecordEnd()");
            mClientCallback.onRecordEnd(false);
        }

        @Override
        public void onCommand(String name, int type) {
            Log.d(TAG, "onCommand(), name = " + name);
            Map map = mClientCallback.getVoiceCommands();
            int id;
            // Empty or unknown names map to id -1; a known name maps to the id from the client's
            // command map, such as one built by SmtVoiceCommandParser.
            if (TextUtils.isEmpty(name) || map.containsKey(name) == false) {
                id = -1;
            } else {
                id = ((Integer) map.get(name)).intValue();
            }
            mClientCallback.onCommand(name, id);
            if (mVoiceRecordWindow != null) {
                // Success means an id above 0; a failure is shown on the window except for one
                // hard-coded package name, whose window is then left unchanged.
                if (id > 0 || !"com.yozo.sts.office".equals(mPackageName)) {
                    mVoiceRecordWindow.setVoiceCmdSucceed(id > 0);
                }
            }
        }

        @Override
        public boolean onCommandTest(int id, String name, int type) {
            // The client decides: success needs an id above 0 and a true result, otherwise the
            // no-match toast is posted; the service always gets true back.
            boolean res = mClientCallback.onCommand(id, name, type);
            if (mVoiceRecordWindow != null) {
                mVoiceRecordWindow.setVoiceCmdSucceed(id > 0 && res);
            }

            if (id <= 0 || !res) {
                mHandler.obtainMessage(MSG_SHOW_TOAST, ERROR_NO_MATCH).sendToTarget();
            }
            return true;
        }

        @Override
        public void onRecognizedApplication(String packageName, String activityName, int type) {
            Log.d(TAG, "onRecognizedApplication(), packageName = " + packageName
                    + ", activityName = " + activityName + ", flag = " + type);
            mClientCallback.onRecognizedApplication(packageName, activityName, type);
            if (mVoiceRecordWindow != null) {
                // A null package name counts as not recognized.
                mVoiceRecordWindow.setVoiceCmdSucceed(packageName != null);
            }
        }

        @Override
        public void onSearch(String queryStr) {
            mClientCallback.onSearch(queryStr);
            if (mVoiceRecordWindow != null) {
                mVoiceRecordWindow.setVoiceCmdSucceed(queryStr != null);
            }
        }

        @Override
        public void onSettingsOperator(int type, int flag) {
            Log.d(TAG, "onSettingsOperator, name = " + type + ", flag = " + flag);
            mClientCallback.onSettingsOperator(type, flag);
            if (mVoiceRecordWindow != null) {
                // Any type above 0 counts as handled.
                mVoiceRecordWindow.setVoiceCmdSucceed(type > 0);
            }
        }
    };

}
