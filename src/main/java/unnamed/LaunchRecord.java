/*
 * Contract for recording an app launch and reading back its timing, cold-start, first-launch and
 * enabled state.
 */
package unnamed;

public interface LaunchRecord {
    boolean isEnabled();
    void setEnabled(boolean enabled);
    boolean isDebugMode();
    long getStartTime();
    long getEndTime();
    boolean isColdStart();
    boolean isFirstLaunch();
    long getElapsedTime();
    long getPauseTime();
    void recordLaunch(NetworkParams2 params, boolean isColdStart, boolean isFirstLaunch);
}
