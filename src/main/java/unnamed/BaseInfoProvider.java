package unnamed;

import android.content.Context;

/**
 * One source of device state for the CPU monitor (battery, memory, CPU times): it keeps the
 * application context and the monitor it reports to, and starts sampling on start().
 */
public abstract class BaseInfoProvider {
    protected final Context mContext;
    protected final CpuUsageSampler manager;

    protected BaseInfoProvider(Context context, CpuUsageSampler manager) {
        this.mContext = context;
        this.manager = manager;
    }

    public void start() {
    }
}
