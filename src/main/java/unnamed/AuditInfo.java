/*
 * Plain holder for a ReportConfig2 callback, an active flag and a nullable Long timestamp, each
 * written only through its setter.
 */
package unnamed;

public class AuditInfo {

    private ReportConfig2 callback;

    private boolean active;

    private Long timestamp;

    public void setCallback(ReportConfig2 newCallback) {
        this.callback = newCallback;
    }

    public void setActive(boolean background) {
        this.active = background;
    }

    public void setTimestamp(Long ts) {
        this.timestamp = ts;
    }
}
