/*
 * Declares a source for a device identifier, which may be null.
 */
package unnamed

interface DeviceIdProvider {
    val deviceId: String?
}
