package unnamed

interface KnbPermissionChecker {
    /**
     * Callers must handle a null result as well as a failed Result.
     */
    suspend fun hasKnbPermission(knbId: String): Result<Boolean>?
}
