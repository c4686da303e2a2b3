package unnamed

interface DocRepositoryProvider : TransactionRunner {
    fun getRepository(): QuizQueries

    companion object {
        fun getProvider(): Provider<AsyncValue.PlainValue<Unit>> =
            ProviderFactory.provider(DocRepositoryProvider::class)

        /**
         * The instance comes from ProviderFactory, keyed by this interface, with the driver passed
         * through.
         */
        fun create(driver: SqlDriver): DocRepositoryProvider {
            return ProviderFactory.create(DocRepositoryProvider::class, driver)
        }
    }
}
