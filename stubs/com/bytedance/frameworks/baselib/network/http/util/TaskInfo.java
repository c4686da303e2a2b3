// Stand-in for the network SDK's download task state (TaskInfo): whether the caller cancelled the task.
package com.bytedance.frameworks.baselib.network.http.util;

public class TaskInfo {
    private volatile boolean canceled;

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }
}
