/*
 * Builds a CPU sample by summing per-cluster frequency residency read from sysfs time_in_state
 * files. On the first collect, cluster info supplies one file path and one core count per cluster,
 * and these lists are kept and reused on later calls. Each file is parsed into an ordered
 * frequency-to-time map scaled by its cluster's core count, and every map is merged into one
 * CpuTimeStats that becomes lastSample.
 */
package unnamed;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class CpuFreqTimeCollector extends CollectorBase {

    private List<File> files = new ArrayList<File>();
    private List<Integer> coreCounts = new ArrayList<Integer>();

    public CpuFreqTimeCollector() {
        super("");
    }

    /**
     * Returns null unless both lists are non-empty and of equal length, since index i pairs a file
     * with its core count; files that fail to open or parse are skipped rather than aborting the
     * merge.
     */
    private CpuSample mergeStates(List<File> freqFiles, List<Integer> coreCounts) {
        if (freqFiles == null || freqFiles.isEmpty()
                || coreCounts == null || coreCounts.isEmpty()
                || freqFiles.size() != coreCounts.size()) {
            return null;
        }
        int size = freqFiles.size();
        CpuTimeStats tailCpuTimeState = new CpuTimeStats();
        for (int i = 0; i < size; i++) {
            LinkedHashMap<Long, Long> states = parseTimeInState(freqFiles.get(i), coreCounts.get(i));
            if (states != null) {
                tailCpuTimeState.addFreqTimes(states);
            }
        }
        return tailCpuTimeState;
    }

    private LinkedHashMap<Long, Long> parseTimeInState(File timeInStateFile, int coreCount) {
        BufferedReader reader = FileReaders.openReader(timeInStateFile);
        if (reader == null) {
            return null;
        }
        LinkedHashMap<Long, Long> ret = null;
        try {
            String line;
            // Stops at end of file, at the first empty line, or at the first line lacking a
            // space-separated second field.
            while ((line = reader.readLine()) != null && !line.isEmpty()) {
                String[] states = line.split(" ");
                if (states.length > 1) {
                    if (ret == null) {
                        ret = new LinkedHashMap<Long, Long>();
                    }
                    // Each line is read as frequency then time, and the time is multiplied by the
                    // core count and by 10, so a time of 50 on a 4-core cluster is stored as 2000.
                    ret.put(Long.parseLong(states[0]), Long.parseLong(states[1]) * coreCount * 10);
                } else {
                    break;
                }
            }
        } catch (Exception e) {
            // A parse failure keeps whatever lines were read before it, and returns null if none
            // were.
            WatsonLog.error(Log.getStackTraceString(e));
        } catch (Throwable t) {
            // errors are swallowed too; whatever was parsed so far is returned
        } finally {
            FileReaders.closeQuietly(reader);
        }
        return ret;
    }

    @Override
    public CpuSample collect() {
        // Paths are built only while the list is empty, so a null cluster result caches nothing
        // and the next call tries again.
        if (files.isEmpty()) {
            List<CpuClusterUtils.CpuCluster> clusters = CpuClusterUtils.getClusters();
            if (clusters == null) {
                return null;
            }
            for (CpuClusterUtils.CpuCluster cluster: clusters) {
                files.add(new File("/sys/devices/system/cpu/cpufreq/" + cluster.getPolicy() + "/stats/time_in_state"));
                coreCounts.add(cluster.getCores().size());
            }
        }
        lastSample = mergeStates(files, coreCounts);
        return lastSample;
    }
}
