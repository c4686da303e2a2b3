/*
 * Records a set of wall-clock milestones as static epoch-millisecond timestamps, with one field
 * per milestone, each written by its own mark method and read by a matching getter. A mark method
 * sets its field only while that field is still zero, so the first call wins and later calls are
 * ignored. A getter returns 0 until its mark has run. The class enforces no order among the marks,
 * so callers get an elapsed interval by subtracting two getters.
 */
package unnamed;

public class LaunchTimer {

    private static long startTime;
    private static long firstDrawTime;
    private static long initTime;
    private static long createTime;
    private static long resumeTime;
    private static long fullDrawTime;
    private static long attachTime;

    /**
     * Later calls return early because initTime is already positive; every mark method in this
     * class uses the same first-call-wins guard.
     */
    public static void markInitTime() {
        if (initTime > 0) {
            return;
        }
        initTime = System.currentTimeMillis();
    }

    public static long getAttachTime() {
        return attachTime;
    }

    public static long getInitTime() {
        return initTime;
    }

    public static long getCreateTime() {
        return createTime;
    }

    public static long getFullDrawTime() {
        return fullDrawTime;
    }

    public static long getResumeTime() {
        return resumeTime;
    }

    public static long getFirstDrawTime() {
        return firstDrawTime;
    }

    public static long getStartTime() {
        return startTime;
    }

    public static void markAttachTime() {
        if (attachTime > 0) {
            return;
        }
        attachTime = System.currentTimeMillis();
    }

    public static void markCreateTime() {
        if (createTime > 0) {
            return;
        }
        createTime = System.currentTimeMillis();
    }

    public static void markResumeTime() {
        if (resumeTime > 0) {
            return;
        }
        resumeTime = System.currentTimeMillis();
    }

    public static void markStartTime() {
        if (startTime > 0) {
            return;
        }
        startTime = System.currentTimeMillis();
    }

    public static void markFirstDrawTime() {
        if (firstDrawTime > 0) {
            return;
        }
        firstDrawTime = System.currentTimeMillis();
    }

    public static void markFullDrawTime() {
        if (fullDrawTime > 0) {
            return;
        }
        fullDrawTime = System.currentTimeMillis();
    }

}
