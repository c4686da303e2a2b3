/*
 * Background loop for PollingEngine. While running, it refreshes the elapsed time and processes
 * pending work. While paused, or with state at -1 or below, it blocks on pollLock.
 */
package unnamed;

import android.os.SystemClock;

class PollingRunnable implements Runnable {
    PollingRunnable() {
    }

    // Updates the elapsed time every 5 ms while active; otherwise waits until woken.
    @Override
    public void run() {
        while (true) {
            try {
                if (PollingEngine.paused || PollingEngine.state <= -1) {
                    synchronized (PollingEngine.pollLock) {
                        // The condition is checked again under the lock so the thread does not
                        // wait after the state has already changed.
                        if (PollingEngine.paused || PollingEngine.state <= -1) {
                            PollingEngine.pollLock.wait();
                        }
                    }
                } else {
                    PollingEngine.elapsedTime = PollingEngine.currentTime() - PollingEngine.startTime;
                    PollingEngine.processPending(8796093022207L);
                    SystemClock.sleep(5);
                }
            } catch (InterruptedException e) {
                // An interrupt ends the loop and the thread.
                return;
            }
        }
    }
}
