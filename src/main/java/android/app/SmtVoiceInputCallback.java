/*
 * Base class the client extends to receive voice events; only record start, record end and error
 * must be implemented, and every other hook has an empty or default body.
 */
package android.app;

import java.util.Map;

public abstract class SmtVoiceInputCallback {

    public abstract void onRecordStart();

    public abstract void onRecordEnd(boolean recordSucess);

    public void onBuffer(byte[] buffer){};

    public abstract void onError(int errorCode);

    public void onRecognizedText(String text) {
    }

    public void onResultRecived(String text) {
    }

    public void onPartialResult(String text) {
    }

    /**
     * Map from command text to id used by the manager's onCommand lookup; the default returns
     * null.
     */
    public Map getVoiceCommands() {
        return null;
    }

    public void onCommand(String command, int id) {
    }

    public boolean onCommand(int id, String command, int commandInt) {
        // Default true, so the manager treats any positive id as a match.
        return true;
    }

    public void onRecognizedApplication(String packageName, String activity) {
    }

    public void onRecognizedApplication(String packageName, String activity, int type) {
    }

    public void onSearch(String queryStr) {
    }

    public void onSettingsOperator(int type, int flag) {
    }

    /**
     * Window used when the manager does not build its own popup; the default is null.
     */
    public SmtVoiceInputPopView getVoiceInputPopView() {
        return null;
    }
}
