/*
 * Reports the current process id and the ids of its threads. The pid is fetched from Android once
 * and cached in a public static field, with -1 meaning not yet fetched. Thread ids come from
 * listing /proc/self/task, where each thread has an entry named by its numeric id.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;

public class ProcessThreadUtils {
    public static int pid = -1;

    public static int getPid() {
        if(pid == -1) {
            pid = android.os.Process.myPid();
        }
        return pid;
    }

    private static ArrayList<Long> listThreadIds(String taskFolder) {
        ArrayList<Long> threadIds = new ArrayList<Long>();
        FilenameFilter filenameFilter = new FilenameFilter(){

            @Override
            public boolean accept(File dir, String name) {
                // Only entries whose names parse as a long pass, so the parse in the loop below
                // cannot throw.
                try {
                    long threadId = Long.parseLong(name);
                    return true;
                }
                catch (NumberFormatException noExp) {
                    return false;
                }
            }
        };
        File taskDirFile = new File(taskFolder);
        File[] taskArray = taskDirFile.listFiles(filenameFilter);
        for (File threadFile : taskArray) {
            long threadId = Long.parseLong(threadFile.getName());
            threadIds.add(threadId);
        }
        return threadIds;
    }

    public static ArrayList<Long> getThreadIds() {
        String taskFolder = "/proc/self/task/";
        return ProcessThreadUtils.listThreadIds(taskFolder);
    }
}
