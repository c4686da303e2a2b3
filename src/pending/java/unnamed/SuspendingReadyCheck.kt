package unnamed

/**
 * Scope offering a suspending readiness check.
 */
internal interface SuspendingReadyCheck : DensityScope {
    /**
     * Returns whether the subject is ready.
     */
    suspend fun checkReady(): Boolean
}
