/*
 * Creates MonitorConfig3 instances, either default or built from an aid.
 */
package unnamed;

public class MonitorConfigFactory {

    public MonitorConfig3 create() {
        return new MonitorConfig3();
    }

    public MonitorConfig3 create(String aid) {
        return new MonitorConfig3(aid);
    }
}
