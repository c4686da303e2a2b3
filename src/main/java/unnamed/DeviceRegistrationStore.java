/*
 * Contract for reading, refreshing, updating and clearing stored device and UDID identifiers.
 */
package unnamed;

public interface DeviceRegistrationStore {
    void clearDeviceId();

    String getClientUDID();

    String getDeviceId();

    String getOpenUdid(boolean refresh);

    void updateDeviceId(String deviceId);
}
