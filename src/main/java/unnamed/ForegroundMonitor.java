/*
 * Contract for reporting foreground and active state and notifying a listener on resume.
 */
package unnamed;

public interface ForegroundMonitor {
    public interface OnResumeListener {
        void onResume();
    }

    void setOnResumeListener(OnResumeListener listener);
    boolean isForeground();
    boolean isActive();
}
