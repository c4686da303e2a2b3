/*
 * Five detection stages: process, double process, thread, cool-down and idle.
 */
package unnamed;

public enum DetectStage {
    PROCESS_DETECT,
    PROCESS_DOUBLE_DETECT,
    THREAD_DETECT,
    COOL_DOWN,
    IDLE;
}
