// Stand-in for the vendor OS's android.voice.ISmtVoiceCommandCallback (the binder callback its
// voice service calls back on; not in android-all): the callbacks SmtVoiceCommandManager implements.
package android.voice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ISmtVoiceCommandCallback extends IInterface {
    void onError(int errorCode, int param, boolean recognizing) throws RemoteException;
    void onResultRecived(String result, int resultType, boolean isLastResult) throws RemoteException;
    void onBuffer(byte[] buffer) throws RemoteException;
    void onVolumeUpdate(int volume) throws RemoteException;
    void onPartialResult(String text) throws RemoteException;
    void onRecordStart() throws RemoteException;
    void onRecordEnd() throws RemoteException;
    void onCommand(String name, int type) throws RemoteException;
    boolean onCommandTest(int id, String name, int type) throws RemoteException;
    void onRecognizedApplication(String packageName, String activityName, int type) throws RemoteException;
    void onSearch(String queryStr) throws RemoteException;
    void onSettingsOperator(int type, int flag) throws RemoteException;

    /**
     * Unlike an AIDL-generated Stub, this Stub has no asInterface and does not override
     * onTransact, so binder transactions never reach these callbacks; only direct Java calls do.
     */
    abstract class Stub extends Binder implements ISmtVoiceCommandCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
