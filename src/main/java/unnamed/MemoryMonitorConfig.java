/*
 * Plain holder of six monitor settings; note that the constructor takes them in the order enabled,
 * visible, width, height, level, timestamp, which differs from the order the fields are declared.
 */
package unnamed;

public class MemoryMonitorConfig {
    public boolean enabled;
    public int height;
    public int level;
    public long timestamp;
    public boolean visible;
    public int width;

    public MemoryMonitorConfig(boolean enabled, boolean visible, int width, int height, int level, long timestamp) {
        this.enabled = enabled;
        this.visible = visible;
        this.width = width;
        this.height = height;
        this.level = level;
        this.timestamp = timestamp;
    }
}
