package unnamed;

import java.io.File;
import java.util.LinkedHashMap;

/**
 * Time spent at each CPU frequency by this process, or by one of its threads, from the kernel's
 * time_in_state file ("cpuN" lines open each cluster, "freq time" lines follow; times in 10 ms).
 */
public class CpuFreqCollector extends CollectorBase {

    public CpuFreqCollector() {
        super("/proc/self/time_in_state");
    }

    public CpuFreqCollector(int tid) {
        super("/proc/self/task/" + tid + "/time_in_state");
    }

    /**
     * Null when the file is gone (the thread ended) or holds nothing.
     */
    @Override
    public CpuSample collect() {
        final ProcTimeInStateInfo info = new ProcTimeInStateInfo();
        final LinkedHashMap<Long, Long>[] current = new LinkedHashMap[1];
        final boolean[] any = {false};
        FileReaders.readLines(new File(name), line -> {
            String[] parts = line.trim().split("\\s+");
            if (parts.length == 1 && parts[0].startsWith("cpu")) {
                current[0] = new LinkedHashMap<>();
                info.addFreqTimeMap(current[0]);
            } else if (parts.length == 2 && current[0] != null) {
                current[0].put(Long.parseLong(parts[0]), Long.parseLong(parts[1]) * 10);
                any[0] = true;
            }
            return true;
        });
        lastSample = any[0] ? info : null;
        return lastSample;
    }
}
