/*
 * Saves a KnbInfoExt by handing it straight to the repository, suspending until that returns.
 */
package unnamed

class KnbInfoSaver(private val repository: QuizRepository3): KnbInfoHandler {
    override suspend fun save(knbInfoExt: KnbInfoExt) {
        repository.saveKnbInfoExt(knbInfoExt)
    }
}
