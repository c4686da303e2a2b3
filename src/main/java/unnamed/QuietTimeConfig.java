/*
 * Holds a quiet-time window as a start and end hour and minute plus a mode; isValid checks that
 * they are set and in range.
 */
package unnamed;

public class QuietTimeConfig {
    public boolean enabled;
    /**
     * -1 marks a field as unset; while any field is still -1, isValid returns false.
     */
    public int startHour = -1;
    public int startMinute = -1;
    public int mode = -1;
    public int endHour = -1;
    public int endMinute = -1;

    public boolean isValid() {
        if ((this.mode == 0 || this.mode == 1) &&
                this.startHour >= 0 && this.startHour <= 23 &&
                this.startMinute >= 0 && this.startMinute <= 59 &&
                this.endHour >= 0 && this.endHour <= 23) {
            return (this.endMinute < 0 || this.endMinute > 60) ? false : true;
        }
        return false;
    }
}
