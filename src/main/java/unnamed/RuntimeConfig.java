package unnamed;

/**
 * Mutable holder of six public settings (two flags, priority, sample rate, limit and a timestamp),
 * all set by the constructor and open to direct change afterward.
 */
public class RuntimeConfig{    public boolean enabled;    public boolean visible;    public int priority;    public int sampleRate;    public int limit;    public long timestamp;    public RuntimeConfig(boolean enabled,boolean visible,int priority,int sampleRate,int limit,long timestamp){        this.enabled=enabled;        this.visible=visible;        this.priority=priority;        this.sampleRate=sampleRate;        this.limit=limit;        this.timestamp=timestamp;    }}
