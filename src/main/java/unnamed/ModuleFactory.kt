/*
 * Declares a factory that builds a Module of type T from a Config.
 */
package unnamed

internal interface ModuleFactory<T : Module> {
    fun create(config: Config): T
}
