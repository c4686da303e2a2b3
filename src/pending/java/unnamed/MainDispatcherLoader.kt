/*
 * Chooses once, at class load, the DelaySupport used for delays. It is the default executor unless
 * the kotlinx.coroutines.main.delay system property is true and a non-missing main dispatcher that
 * supports delay is available.
 */
package unnamed

private val MAIN_DELAY_ENABLED: Boolean = SystemPropertyReader.getBoolean("kotlinx.coroutines.main.delay", false)


val MAIN_DISPATCHER: DelaySupport = createMainDispatcher()

private fun createMainDispatcher(): DelaySupport {
    if (!MAIN_DELAY_ENABLED) return DefaultDelayExecutor.INSTANCE
    val mainDispatcher = DispatcherProvider.getMainDispatcher()
    return if (!MainDispatcherChecks.isMissing(mainDispatcher) && mainDispatcher is DelaySupport) mainDispatcher
    else DefaultDelayExecutor.INSTANCE
}
