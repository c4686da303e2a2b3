/*
 * Drives voice recognition through an ISmtPCManager. init records the package name and registers
 * it with the manager. startRecognize throttles rapid starts, optionally creates a wave popup, and
 * starts recognition with the callback wrapped in a VoiceListener. stopRecognize stops the service
 * and hides the popup. mIsRecognizing tracks local state, while checkRecognizing asks the service
 * directly. With no manager set, start returns false and stop only logs.
 */
package unnamed;

import android.app.SmtWaveView;
import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;
import android.pc.ISmtPCManager;
import android.telecom.TelecomManager;
import android.text.TextUtils;
import android.util.Log;

public class VoiceCommandManager {

    private Context mContext;
    private SmtVoicePopup mWaveWindow;
    private SmtWaveView mWaveView;
    private String mPackageName;
    private ISmtPCManager mPcManager;
    private TelecomManager mTelecomManager;
    public boolean mIsRecognizing;
    private boolean mHasVoiceInput;
    private Handler mHandler;
    private long lastStartTime;
    private int mInputType;

    public VoiceCommandManager () {
    }

    public boolean getHasVoiceInput() {
        return mHasVoiceInput;
    }

    public boolean checkRecognizing() {
        // Reports true unless the service answers otherwise, including when there is no manager or
        // the remote call fails.
        boolean isRunning = true;
        try {
            if (mPcManager != null){
                isRunning = mPcManager.isRecognizing();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return isRunning;
    }

    public void init(Context context) {
        mContext = context;
        // The package-name check makes setup run once, though mContext is replaced on every call.
        if (TextUtils.isEmpty(mPackageName)) {
            mPackageName = context.getPackageName();
            mTelecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
            try {
                if (mPcManager != null) {
                    mPcManager.registerCallback(mPackageName, null);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

    }

    public void stopRecognize() {
        Log.d("SmtVoiceCommandManager", "stopRecongnize(), mHasVoiceInput = " + mHasVoiceInput);
        try {
            if (mPcManager != null && mIsRecognizing) {
                // When input was heard or a wave view exists, the wave is hidden first and then
                // stopRecongnize(false) is called. Otherwise stopRecongnize(true) runs before the
                // direct hide.
                if (mHasVoiceInput || mWaveView != null) {
                    hideWave(false);
                    mPcManager.stopRecongnize(false);
                } else {
                    mPcManager.stopRecongnize(true);
                    hideWave(true);
                }

                mIsRecognizing = false;
            } else {
                Log.d("SmtVoiceCommandManager", "stopRecongnize(), is not recognizing!");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public boolean startRecognize(VoiceCallback callback, int type, boolean hasAnim) {
        Log.d("SmtVoiceCommandManager", "startRecongnize(), " + mPackageName);
        long curTime = System.currentTimeMillis();
        long lastTime = lastStartTime;

        // A rejected call leaves lastStartTime unchanged: a start at 1000 blocks one at 1300, but
        // one at 1600 passes.
        if (lastTime != -1 && curTime - lastTime < 500) {
            Log.w("SmtVoiceCommandManager", "startRecognizing is fast!");
            return false;
        }

        lastStartTime = curTime;
        mHasVoiceInput = false;
        try {
            if (mPcManager != null && !mPcManager.isRecognizing()) {
                mIsRecognizing = true;
                mInputType = type;
                // The popup is created only when animation is requested and bit 2 of type is set.
                if (hasAnim && ((type & 2) != 0)) {
                    mWaveWindow = new SmtVoicePopup(mContext);
                    mWaveView = mWaveWindow.getWaveView();
                }

                mPcManager.startRecongnize(mPackageName, type, new VoiceListener(callback));

                return true;
            } else {
                Log.d("SmtVoiceCommandManager", "start recongnize failed : " + mPackageName);
                mIsRecognizing = false;
                // Failure, including a service that is already recognizing, clears mIsRecognizing
                // and notifies mHandler with an error message.
                if (mHandler != null) {
                    mHandler.obtainMessage(13101, Integer.valueOf(10001)).sendToTarget();
                }
            }
        } catch (RemoteException e) {
            mIsRecognizing = false;
            e.printStackTrace();
        }

        return false;
    }

    private void hideWave(boolean isDirect) {
        // instanceof also rules out a null popup. On the non-direct branch finishOrDelay always
        // receives false.
        if (mWaveWindow instanceof SmtVoicePopup && mWaveWindow.isShowing()) {
            if (isDirect) {
                mWaveWindow.endAnimation(false);
            } else {
                mWaveWindow.finishOrDelay(isDirect);
            }
        }
    }

}
