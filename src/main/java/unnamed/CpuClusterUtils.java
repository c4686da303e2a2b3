package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The CPU layout from sysfs: the frequency clusters (cpufreq policies and their cores), the
 * number of cores and the idle states of each core.
 */
public class CpuClusterUtils {
    private static final String CPU_DIR = "/sys/devices/system/cpu/";

    public static class CpuCluster {
        private final String policy;
        private final List<Integer> cores;

        CpuCluster(String policy, List<Integer> cores) {
            this.policy = policy;
            this.cores = cores;
        }

        public String getPolicy() {
            return policy;
        }

        public List<Integer> getCores() {
            return cores;
        }
    }

    /**
     * One entry per cpufreq policy, in policy order; null where the system shows none.
     */
    public static List<CpuCluster> getClusters() {
        File[] dirs = new File(CPU_DIR + "cpufreq").listFiles((dir, name) -> name.matches("policy\\d+"));
        if (dirs == null || dirs.length == 0) {
            return null;
        }
        java.util.Arrays.sort(dirs, (a, b) -> Integer.compare(number(a.getName()), number(b.getName())));
        List<CpuCluster> clusters = new ArrayList<>();
        for (File dir : dirs) {
            final List<Integer> cores = new ArrayList<>();
            FileReaders.readLines(new File(dir, "related_cpus"), line -> {
                for (String s : line.trim().split("\\s+")) {
                    if (!s.isEmpty()) {
                        cores.add(Integer.parseInt(s));
                    }
                }
                return false;
            });
            clusters.add(new CpuCluster(dir.getName(), cores));
        }
        return clusters;
    }

    private static int number(String policy) {
        return Integer.parseInt(policy.replaceAll("\\D", ""));
    }

    /**
     * The policy number of each cluster; empty where the system shows none.
     */
    public static List<Integer> loadClusterIds() {
        List<Integer> ids = new ArrayList<>();
        List<CpuCluster> clusters = getClusters();
        if (clusters != null) {
            for (CpuCluster c : clusters) {
                ids.add(number(c.getPolicy()));
            }
        }
        return ids;
    }

    /**
     * "policy0:0-3;policy4:4-7" style: each cluster and the cores it holds.
     */
    public static String getClusterInfo() {
        List<CpuCluster> clusters = getClusters();
        if (clusters == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (CpuCluster c : clusters) {
            if (sb.length() > 0) {
                sb.append(';');
            }
            sb.append(c.getPolicy()).append(':').append(c.getCores());
        }
        return sb.toString();
    }

    public static int getCpuCount() {
        return Runtime.getRuntime().availableProcessors();
    }

    /**
     * The number of cpuidle states of each core, core 0 first; null if a core shows none.
     */
    public static List<Integer> getIdleStateCounts() {
        List<Integer> counts = new ArrayList<>();
        for (int i = 0; i < getCpuCount(); i++) {
            File[] states = new File(CPU_DIR + "cpu" + i + "/cpuidle").listFiles((dir, name) -> name.startsWith("state"));
            if (states == null) {
                return null;
            }
            counts.add(states.length);
        }
        return counts;
    }
}
