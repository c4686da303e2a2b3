/*
 * Builds a KeyValueStore for a source name by wrapping the service locator's repository in a
 * PreferenceStore, one caller at a time.
 */
package unnamed

class RepositoryFactory: StorageProvider {

    @Synchronized
    override fun createRepository(source: String): KeyValueStore {
        val sharedPrefs =
            TimonServiceLocator.getStore()
                .getRepo(AppConfig.getApplication(), source, 1)

        return PreferenceStore(sharedPrefs)
    }
}
