/*
 * Loosens StrictMode for a while and puts back the previous policy when closed, so it fits a
 * try-with-resources block. Each factory changes the policy at once and keeps the policy it
 * replaced; close restores whichever thread or VM policy was kept.
 */
package unnamed;

import android.os.StrictMode;

import java.io.Closeable;

public final class StrictModeScope implements Closeable {

    private final StrictMode.ThreadPolicy threadPolicy;
    private final StrictMode.VmPolicy vmPolicy;

    private StrictModeScope(StrictMode.ThreadPolicy threadPolicy) {
        this(threadPolicy, null);
    }

    private StrictModeScope(StrictMode.VmPolicy vmPolicy) {
        this(null, vmPolicy);
    }

    private StrictModeScope(StrictMode.ThreadPolicy threadPolicy,
                            StrictMode.VmPolicy vmPolicy) {
        this.threadPolicy = threadPolicy;
        this.vmPolicy = vmPolicy;
    }

    /**
     * @return scope that sets VM policy to {@link StrictMode.VmPolicy#LAX}.
     */
    public static StrictModeScope relaxVmPolicy() {
        // Keeps the current VM policy before switching to LAX, so that close can put it back.
        StrictMode.VmPolicy oldPolicy = StrictMode.getVmPolicy();
        StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
        return new StrictModeScope(oldPolicy);
    }

    /**
     * @return scope that allows disk reads for current thread.
     */
    public static StrictModeScope allowDiskReads() {
        // allowThreadDiskReads returns the policy it replaced. Thread policies are per thread, so
        // close has to run on this same thread to restore it.
        StrictMode.ThreadPolicy oldPolicy = StrictMode.allowThreadDiskReads();
        return new StrictModeScope(oldPolicy);
    }

    /**
     * @return scope that allows disk writes for current thread.
     */
    public static StrictModeScope allowDiskWrites() {
        StrictMode.ThreadPolicy oldPolicy = StrictMode.allowThreadDiskWrites();
        return new StrictModeScope(oldPolicy);
    }

    @Override
    public void close() {
        // A null field means that kind of policy was never changed, so it is left as it is.
        if (threadPolicy != null) {
            StrictMode.setThreadPolicy(threadPolicy);
        }

        if (vmPolicy != null) {
            StrictMode.setVmPolicy(vmPolicy);
        }
    }
}
