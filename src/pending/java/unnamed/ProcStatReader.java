package unnamed;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class ProcStatReader {
    public static long getProcessCpuTime() {
        int pid = android.os.Process.myPid();
        BufferedReader procStatReader = null;
        try {
            procStatReader = new BufferedReader(new InputStreamReader(
                    new FileInputStream("/proc/" + pid + "/stat")), 1000);
            //Read the cpu information from "/proc/[process id]/stat" file
            String line = procStatReader.readLine();

            procStatReader.close();
            String[] statsArray = line.split(" ");
            // 0-based indices 13 and 14 are the user and system CPU time fields of the stat line.
            // The sum is in clock ticks, not milliseconds. The indices hold only when the command
            // name in field 2 has no spaces.
            long processCpuTime = Long.parseLong(statsArray[13]) + Long.parseLong(statsArray[14]);
            return processCpuTime;
        } catch (Throwable throwable) {
        } finally {
            IoUtils.close(procStatReader);
        }
        // Any failure yields -1, including a missing file or an empty read.
        return -1;
    }
}
