package unnamed

/**
 * Builds a Module of type T from the given Config.
 */
internal interface Factory3<T : Module> {
    fun create(config: Config): T
}
