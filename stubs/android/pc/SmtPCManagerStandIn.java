// Stand-in for the vendor OS's PC-mode service as far as voice recognition goes: it has no
// microphone or speech engine, so a started recognition records nothing and, when stopped, ends
// with an empty final result (what the real service sends when nothing was heard).
package android.pc;

import android.os.RemoteException;
import android.voice.ISmtVoiceCommandCallback;

import java.util.HashMap;
import java.util.Map;

public class SmtPCManagerStandIn extends ISmtPCManager.Stub {
    private final Map<String, ISmtVoiceCommandCallback> mCallbacks = new HashMap<>();
    private final Map<String, Map> mCommands = new HashMap<>();
    private ISmtVoiceCommandCallback mRecognizing;

    @Override
    public synchronized void registerCallback(String packageName, ISmtVoiceCommandCallback callback) {
        mCallbacks.put(packageName, callback);
    }

    @Override
    public synchronized void registerVoiceCommand(String packageName, Map commands) {
        mCommands.put(packageName, commands);
    }

    public synchronized Map getVoiceCommands(String packageName) {
        return mCommands.get(packageName);
    }

    @Override
    public synchronized boolean isRecognizing() {
        return mRecognizing != null;
    }

    @Override
    public synchronized boolean startRecongnize(String packageName, ISmtVoiceCommandCallback callback,
            int flag) throws RemoteException {
        if (mRecognizing != null || callback == null) {
            return false;
        }
        mRecognizing = callback;
        callback.onRecordStart();
        return true;
    }

    @Override
    public void stopRecongnize(boolean immediately) throws RemoteException {
        ISmtVoiceCommandCallback callback;
        synchronized (this) {
            callback = mRecognizing;
            mRecognizing = null;
        }
        if (callback != null && !immediately) {
            callback.onResultRecived("", 0, true);
        }
    }
}
