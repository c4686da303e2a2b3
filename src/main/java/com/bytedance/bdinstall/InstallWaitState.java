/*
 * Tracks install-wait flags: a marker kept per calling thread plus volatile flags shared across
 * threads, updated when a thread starts waiting or a request finishes.
 */
package com.bytedance.bdinstall;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.InstallLogFacade;

class InstallWaitState {
    private final Object lock = new Object();
    private volatile boolean installFinished = false;
    private final AtomicBoolean waiting = new AtomicBoolean(false);
    private final ThreadLocal<Boolean> waitFlag = new ThreadLocal<>();
    private volatile boolean oldWayFinished = false;
    private volatile boolean requestDone = false;

    void setThreadWaiting(boolean threadWaiting) {
        if (threadWaiting) {
            this.waitFlag.set(threadWaiting);
            return;
        }
        this.waitFlag.remove();
    }

    /**
     * A false result clears the calling thread's marker and sets oldWayFinished, which the log
     * reports as ending the old-way wait. A true result marks the thread instead.
     */
    void onRequestFinished(boolean requestDone) {
        this.requestDone = requestDone;
        if (requestDone) {
            this.waitFlag.set(requestDone);
            return;
        }
        this.waitFlag.remove();
        this.oldWayFinished = true;
        InstallLogFacade.info("tryWaitingForInstallFinishWithOldWay finish because request finished");
    }
}
