/*
 * Holds one stored process-start record: its id, JSON payload text and end time, with a toString
 * listing all three.
 */
package unnamed;

public class ProcessStartDbInfo {
    public long id;
    public String dataJson;
    public long endTime;

    @Override
    public String toString() {
        return "ProcessStartDbInfo{" +
                "id=" + id +
                ", dataJson='" + dataJson + '\'' +
                ", endTime=" + endTime +
                '}';
    }
}
