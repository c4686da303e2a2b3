// Stand-in for the vendor OS's mitara.app.voiceassistant.VoiceAssistantCallbackHandler (missing from
// the tree's partial copy of the voice-assistant client): what a client hears from the service.
package mitara.app.voiceassistant;

public interface VoiceAssistantCallbackHandler {
    void onBuffer(byte[] buffer);

    void onError(int error, int nextAction, boolean userDefined);

    void onPartialResult(String partialResult);

    void onRecordEnd();

    void onRecordStart();

    void onResultRecived(String sentence, int error, boolean needCallbackToClient);

    void onVolumeUpdate(int volume);
}
