/*
 * Plain mutable holder for device and build fields; times and status start at zero.
 */
package unnamed;

public class DeviceInfo {
    public String code;

    public String name;

    public String version;

    public long startTime = 0L;

    public long endTime = 0L;

    public String region;

    public String channel;

    public String model;

    public int status = 0;
}
