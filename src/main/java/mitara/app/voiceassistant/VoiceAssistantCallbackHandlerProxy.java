/*
 * Adapts the binder callback interface to a local VoiceAssistantCallbackHandler: the service calls
 * these methods over binder, and each one except onLocalResult forwards its arguments unchanged to
 * the handler. A null handler is allowed; every forwarding method checks it, so events are dropped
 * instead of throwing.
 */
package mitara.app.voiceassistant;

import android.os.RemoteException;

public class VoiceAssistantCallbackHandlerProxy extends IVoiceAssistantCallback.Stub {
    /**
     * Assigned only in the constructor and never reassigned in this class, so the null checks
     * below give the same answer for the object's whole life.
     */
    private VoiceAssistantCallbackHandler mVoiceAssistantCallbackHandler;
    public VoiceAssistantCallbackHandlerProxy(VoiceAssistantCallbackHandler voiceAssistantcallbackHandler) {
        mVoiceAssistantCallbackHandler = voiceAssistantcallbackHandler;
    }
    @Override
    public void onBuffer(byte[] buffer) throws RemoteException {
        if (mVoiceAssistantCallbackHandler != null) {
            // Runs on whatever thread delivered the binder call, not necessarily the main thread,
            // so the handler must cope with that.
            mVoiceAssistantCallbackHandler.onBuffer(buffer);
        }
    }

    @Override
    public void onError(int error, int nextAction, boolean userDefined)
            throws RemoteException {
        if (mVoiceAssistantCallbackHandler != null) {
            mVoiceAssistantCallbackHandler.onError(error,nextAction,userDefined);
        }
    }

    @Override
    public void onLocalResult(ParcelableObject parcelable, boolean end)
            throws RemoteException {
        // Local results are not forwarded to the handler.
    }

    @Override
    public void onPartialResult(String partialResult) throws RemoteException {
        if (mVoiceAssistantCallbackHandler != null) {
            mVoiceAssistantCallbackHandler.onPartialResult(partialResult);
        }
    }

    @Override
    public void onRecordEnd() throws RemoteException {
        if (mVoiceAssistantCallbackHandler != null) {
            mVoiceAssistantCallbackHandler.onRecordEnd();
        }
    }

    @Override
    public void onRecordStart() throws RemoteException {
        if (mVoiceAssistantCallbackHandler != null) {
            mVoiceAssistantCallbackHandler.onRecordStart();
        }
    }

    @Override
    public void onResultRecived(String sentence, int error, boolean needCallbackToClient)
            throws RemoteException {
        if (mVoiceAssistantCallbackHandler != null) {
            // sentence, error and needCallbackToClient are passed through as received; this class
            // does not interpret them.
            mVoiceAssistantCallbackHandler.onResultRecived(sentence,error,needCallbackToClient);
        }
    }

    @Override
    public void onVolumeUpdate(int volume) throws RemoteException {
        if (mVoiceAssistantCallbackHandler != null) {
            mVoiceAssistantCallbackHandler.onVolumeUpdate(volume);
        }
    }

}
