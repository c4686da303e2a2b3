/*
 * Declares the app's Koin module: the note, quiz and knowledge-base repositories, the quiz
 * streaming service and the SQL driver. Each get() is resolved lazily from the graph by its
 * expected type, so the order of declarations here does not matter.
 */
package unnamed

import app.cash.sqldelight.db.SqlDriver
import com.bd.ragdb.RAGRecordDatabase
import com.mitara.aiwriter.service.AIComposeService
import com.mitara.aiwriter.service.AIComposeSSEAPITTNet
import com.mitara.aiwriter.service.createAIComposeService
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.withOptions
import org.koin.dsl.module

public val appModule = module {
    single<NoteDao> {
        NoteRepository(androidContext())
    }

    // Quiz questions and answers are streamed from the quiz service.
    single<AIComposeService> {
        AIComposeService.createAIComposeService(AIComposeSSEAPITTNet.ragQuizUrl)
    }

    single<SqlDriver> {
        // Changing the file name makes the driver open a different database file.
        DatabaseDriver(
            repository = DocRepositoryProvider.Schema,
            context = androidContext(),
            fileName = "RagDatabaseV2.db",
        )
    }

    single<DocRepositoryProvider> { DocRepositoryProvider.create(get()) }

    single<QuizRefStore> { QuizRefRepository(get()) }

    // One repository keeps both the quizzes and each knowledge base's quiz settings.
    single { QuizRepositoryImpl(get(), get()) } withOptions {
        // Both bindings resolve to the same single QuizRepositoryImpl instance.
        bind<QuizRepository>()
        bind<KnbInfoStore>()
    }

    single { RagKnbRepository(RAGRecordDatabase.getDatabase(androidContext()), RagServiceProvider.provideRagService()) }

    single { KnbModeRepository() }

    single { KnbModeStore() }

    // factory builds a new repository for each injection instead of sharing one.
    factory<AiQuizRepository> { AiQuizRepository(get()) }

    factory<AnswerQuizRepository> { AnswerQuizRepository(get()) }

}
