package unnamed;

public class MemoryMonitorConfig {
    public boolean enabled;
    public int height;
    public int level;
    public long timestamp;
    public boolean visible;
    public int width;

    /**
     * The constructor order is enabled, visible, width, height, level, timestamp. This differs
     * from the order the fields are declared in.
     */
    public MemoryMonitorConfig(boolean z, boolean z2, int i, int i2, int i3, long j) {
        this.enabled = z;
        this.visible = z2;
        this.width = i;
        this.height = i2;
        this.level = i3;
        this.timestamp = j;
    }
}
