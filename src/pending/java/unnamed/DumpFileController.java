/*
 * Lazily created singleton that prunes memory dump data in the background. checkOldDumps posts a
 * named task to TimerTasks.DEFAULT_RUNNER. That task calls OooO on OooO00o.OooOOOO() once the time
 * from OooOOOo is set and older than three days, and it prints any Throwable instead of letting it
 * escape. deleteOldFiles walks a folder tree and deletes expired or empty files, leaving
 * directories in place.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.bytedance.memory.heap.OooO00o;

import java.io.File;

public class DumpFileController {

    /**
     * Measured from the file's last-modified time: a file last touched eight days ago is expired,
     * one touched six days ago is not.
     */
    private boolean isExpired(File file) {
        MemoryLog.debug("lastModified %d now %d",file.lastModified(),System.currentTimeMillis());
        // 7 days
        return System.currentTimeMillis() - file.lastModified() > 604800000L;
    }
    private static volatile DumpFileController instance;

    private DumpFileController() {
    }

    public static DumpFileController getInstance() {
        if (instance == null) {
            synchronized (DumpFileController.class) {
                if (instance == null) {
                    instance = new DumpFileController();
                }
            }
        }
        return instance;
    }


    @WorkerThread
    public void checkOldDumps() {
        TimerTasks.DEFAULT_RUNNER.runTask(new Runnable() {
            @Override
            public void run() {
                try {
                    // A value of 0 means no recorded time, so nothing is removed.
                    long lastTime = OooO00o.OooOOOO().OooOOOo();
                    // 3 days
                    if (lastTime != 0 && System.currentTimeMillis() - lastTime > 259200000L) {
                        OooO00o.OooOOOO().OooO();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }, "DumpFileController-checkWidgetFolder");
    }
    @WorkerThread
    public void deleteOldFiles(@NonNull File rootFolder) {
        if (rootFolder.isFile()) {
            if (isExpired(rootFolder) || rootFolder.length() == 0) {
                rootFolder.delete();
            }
        } else if (rootFolder.isDirectory()) {
            File[] files = rootFolder.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    deleteOldFiles(file);
                }
            }
        }
    }

}
