package unnamed;

import java.io.File;

/**
 * CPU time of the whole process, from /proc/self/stat (same layout as a thread's stat file).
 */
public class CpuUsageCollector extends ProcStatCollector {

    public CpuUsageCollector() {
        super("proc/self/stat");
    }

    @Override
    protected CpuSample parseFile(File file) {
        return new ThreadStatParser(0).parseStat(file, null);
    }
}
