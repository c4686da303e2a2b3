/*
 * Sends both kinds of conflict callback from ConflictHandlerBase into one abstract reportConflict
 * method, so a subclass handles them the same way.
 */
package unnamed

abstract class AbstractConflictHandler : ConflictHandlerBase() {
    override fun onFirstConflict(first: CallableKind, second: CallableKind) {
        reportConflict(first, second)
    }

    /**
     * The inherited declaration is passed first.
     */
    override fun onSuperConflict(fromSuper: CallableKind, fromCurrent: CallableKind) {
        reportConflict(fromSuper, fromCurrent)
    }

    protected abstract fun reportConflict(first: CallableKind, second: CallableKind)
}
