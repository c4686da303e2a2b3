/*
 * Process-wide map from string keys to services; registering under an existing key replaces the
 * old service, and an empty key is ignored.
 */
package unnamed

object ServiceLocator3 {
    private val services = HashMap<String, Service>()

    @SuppressWarnings("unchecked")
    fun <T> getService(key: String): T? {
        val service = services[key]
        return service as? T
    }

    fun registerService(key: String, service: Service) {
        if (key.isEmpty()) {
            return
        }
        services[key] = service
    }
}
