// Stands for the remote-config SDK's manager, which AppInitializer asks for the app's remote
// config once the A/B tests are set up. Plain: no config server is reached, so fetchConfig fetches
// nothing and the app keeps its unset settings, as the remote-settings stand-in answers them.
package unnamed

class RemoteConfigManager private constructor() {
    fun fetchConfig(param: Any) {
    }

    companion object {
        val instance: RemoteConfigManager by lazy { RemoteConfigManager() }
    }
}
