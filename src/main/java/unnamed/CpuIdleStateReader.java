/*
 * Samples cumulative per-CPU idle-state times from sysfs. collect loads the CPU count and per-CPU
 * state counts once and builds the list of state time files once. On every call it then reads
 * those files through readTimes and gathers each CPU's list into a CpuIdleTimeStatInfo via
 * buildTimes, also storing the result in lastResult.
 */
package unnamed;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CpuIdleStateReader extends CollectorBase {
    private List<Integer> stateCounts;
    private List<List<File>> stateFiles = new ArrayList();
    /**
     * Stays -1 until the first collect call loads it.
     */
    private int cpuCount = -1;
    private boolean loaded = false;

    public CpuIdleStateReader() {
        super("");
    }

    private CpuSample buildTimes(List<List<File>> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        CpuIdleTimeStatInfo cpuIdleTimeStatInfo = new CpuIdleTimeStatInfo();
        for (List<File> cpuFiles : list) {
            List<Long> readTimes = readTimes(cpuFiles);
            if (readTimes != null) {
                cpuIdleTimeStatInfo.addStateTimeList(readTimes);
            }
        }
        return cpuIdleTimeStatInfo;
    }

    private List<Long> readTimes(List<File> list) {
        String readLine;
        ArrayList arrayList = new ArrayList();
        for (File file : list) {
            BufferedReader openReader = FileReaders.openReader(file);
            if (openReader == null) {
                // One file that cannot be opened discards the whole CPU, and buildTimes then skips
                // that CPU.
                return null;
            }
            try {
                try {
                    while (true) {
                        readLine = openReader.readLine();
                        if (readLine == null || readLine.isEmpty()) {
                            break;
                        }
                        // Each value is divided by 1000 with integer division, so a line reading
                        // 2500 is stored as 2.
                        arrayList.add(Long.valueOf(Long.parseLong(readLine) / 1000));
                    }
                } catch (Exception e) {
                    WatsonLog.error(Log.getStackTraceString(e));
                }
            } finally {
                FileReaders.closeQuietly(openReader);
            }
        }
        return arrayList;
    }

    @Override
    public CpuSample collect() {
        if (!this.loaded) {
            this.cpuCount = CpuClusterUtils.getCpuCount();
            this.stateCounts = CpuClusterUtils.getIdleStateCounts();
            // Marked loaded even when the counts came back null, so a failed load is not retried
            // and collect keeps returning null.
            this.loaded = true;
        }
        if (this.stateCounts == null) {
            return null;
        }
        // Paths are built on the first call that gets past the null check and are reused
        // afterwards.
        if (this.stateFiles.isEmpty()) {
            for (int i = 0; i < this.cpuCount; i++) {
                // Assumes stateCounts has at least cpuCount entries.
                int stateCount = this.stateCounts.get(i).intValue();
                ArrayList arrayList = new ArrayList();
                for (int state = 0; state < stateCount; state++) {
                    arrayList.add(new File("/sys/devices/system/cpu/cpu" + i + "/cpuidle/state" + state + "/time"));
                }
                this.stateFiles.add(arrayList);
            }
        }
        CpuSample buildTimes = buildTimes(this.stateFiles);
        this.lastResult = buildTimes;
        return buildTimes;
    }
}
