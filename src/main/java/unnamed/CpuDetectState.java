/*
 * Contract for reading, resetting, enabling and setting a CPU detection stage.
 */
package unnamed;

public interface CpuDetectState {

    DetectStage getState();

    void reset();

    void setState(CpuExceptionConfig cpuExceptionConfig, boolean flag);

    void setEnabled(boolean enabled);
}
