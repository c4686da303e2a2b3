/*
 * Three import states: initializing, loading carrying a Float progress, and finished.
 */
package unnamed

sealed class ImportState {
    data object Initializing : ImportState()
    data class Loading(val progress: Float) : ImportState()
    data object Finished : ImportState()
}
