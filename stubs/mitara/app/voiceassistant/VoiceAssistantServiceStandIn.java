// Stand-in for the vendor OS's voice assistant system service (a speech engine): it records
// nothing and recognises nothing, so every recognition starts, ends and reports ERROR_NO_MATCH to the
// callbacks registered for the package.
package mitara.app.voiceassistant;

import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;

public class VoiceAssistantServiceStandIn extends IVoiceAssistantService.Stub {
    public static final int ERROR_NO_MATCH = 7;

    private final Map<String, IVoiceAssistantCallback> mCallbacks = new HashMap<>();
    private String mRecognizingPackage;

    @Override
    public synchronized String getRecognizingPackage() {
        return mRecognizingPackage;
    }

    @Override
    public synchronized boolean isRecognizing() {
        return mRecognizingPackage != null;
    }

    @Override
    public void loadLocalData(String packageString, String filePath) {
    }

    @Override
    public boolean reRecongnize() {
        return false;
    }

    @Override
    public synchronized void registerCallback(IVoiceAssistantCallback callback, String packageName) {
        mCallbacks.put(packageName, callback);
    }

    @Override
    public synchronized void startRecongnize(String packageName, int flag, String extraPartialResult)
            throws RemoteException {
        IVoiceAssistantCallback callback = mCallbacks.get(packageName);
        if (callback == null) {
            return;
        }
        mRecognizingPackage = packageName;
        callback.onRecordStart();
        callback.onRecordEnd();
        mRecognizingPackage = null;
        callback.onError(ERROR_NO_MATCH, 0, false);
    }

    @Override
    public synchronized void stopRecongnize(boolean immediately) {
        mRecognizingPackage = null;
    }

    @Override
    public synchronized void unregisterCallback(IVoiceAssistantCallback callback) {
        mCallbacks.values().remove(callback);
    }
}
