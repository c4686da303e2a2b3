/*
 * Holds a Scope and a property map created through PlatformTools.newMap.
 */
package unnamed

class KoinInstanceRegistry(private val _koin: Scope) {
    private val properties: Map<String, Any> = PlatformTools.newMap()
}
