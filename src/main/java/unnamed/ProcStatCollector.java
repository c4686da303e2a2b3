package unnamed;

import java.io.File;

/**
 * Reads one stat file under /proc ("pid (name) fields..."); separator ends the name part.
 */
public abstract class ProcStatCollector extends CollectorBase {
    protected final String separator = ")";

    protected ProcStatCollector(String path) {
        super(path);
    }

    protected abstract CpuSample parseFile(File file);

    @Override
    public CpuSample collect() {
        lastSample = parseFile(new File("/" + name));
        return lastSample;
    }
}
