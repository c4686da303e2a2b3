package unnamed

interface KnbPermissionChecker {
    /**
     * Callers must handle a null result as well as an Either.
     */
    suspend fun hasKnbPermission(knbId: String): Either<Boolean>?
}
