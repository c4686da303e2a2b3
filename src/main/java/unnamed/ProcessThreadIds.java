/*
 * Reports the current process id, looked up once and then cached, and lists the ids of the
 * process's threads by reading the numeric entry names under /proc/self/task.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;

public class ProcessThreadIds {
    /**
     * Holds -1 until getPid first runs; any other value is returned as is, without asking the
     * platform again.
     */
    public static int cachedPid = -1;

    public static int getPid() {
        if (cachedPid == -1) {
            cachedPid = android.os.Process.myPid();
        }
        return cachedPid;
    }

    private static ArrayList<Long> listTaskIds(String directory) {
        ArrayList<Long> taskIds = new ArrayList<>();
        File procDir = new File(directory);
        // only entries with numeric names are thread ids
        for (File f : procDir.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    try {
                        Long.parseLong(name);
                    } catch(NumberFormatException e) {
                        return false;
                    }
                    return true;
                }
        })) {
            // Parsing cannot throw here because the filter passed only names that parse as a long,
            // such as "1234".
            Long tid = Long.parseLong(f.getName());
            taskIds.add(tid);
        }
        return taskIds;
    }

    public static ArrayList<Long> getTaskIds() {
        return listTaskIds("/proc/self/task/");
    }
}
