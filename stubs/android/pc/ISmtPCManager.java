// Stand-in for the vendor OS's android.pc.ISmtPCManager (the PC-mode system service, which also
// runs voice recognition; not in android-all): the voice members its clients call. asInterface
// gives SmtPCManagerStandIn, a plain service with no speech engine.
package android.pc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.voice.ISmtVoiceCommandCallback;

import java.util.Map;

public interface ISmtPCManager extends IInterface {
    void registerCallback(String packageName, ISmtVoiceCommandCallback callback) throws RemoteException;
    void registerVoiceCommand(String packageName, Map commands) throws RemoteException;
    boolean isRecognizing() throws RemoteException;
    boolean startRecongnize(String packageName, ISmtVoiceCommandCallback callback, int flag) throws RemoteException;
    void stopRecongnize(boolean immediately) throws RemoteException;

    abstract class Stub extends android.os.Binder implements ISmtPCManager {
        public static ISmtPCManager asInterface(IBinder binder) {
            return binder instanceof ISmtPCManager ? (ISmtPCManager) binder : new SmtPCManagerStandIn();
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
