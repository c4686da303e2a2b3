// Stands for the APM SDK's input-event tracker (was input waiting while the main thread was
// busy). The stand-in records nothing and never sees pending input.
package unnamed;

public class InputEventTracker {
    public void recordEventTime(long eventTime) {
    }

    public void reset() {
    }

    public boolean isInputPending() {
        return false;
    }
}
