/*
 * A mutable record that pairs an int type and a label with a long time, plus a scale that starts
 * at zero; setTime replaces only the time.
 */
package unnamed;

public class TimedEntry {
    public int type;
    
    public String label;
    
    public long time;
    
    public float scale;
    
    public TimedEntry(int type, String label, long time) {
        this.type = type;
        this.label = label;
        this.time = time;
        this.scale = 0.0f;
    }
    
    public void setTime(long newTime) {
        this.time = newTime;
    }
}
