/*
 * Suspending contract that handles one document for a given id and returns its outcome wrapped in
 * a Result.
 */
package unnamed

interface DocumentHandler {
    suspend fun handle(knbId: String, document: Document): Result<DocumentResult>
}
