package unnamed

import com.mitara.aiwriter.service.AIComposeService
import com.mitara.aiwriter.service.AIComposeSSEAPITTNet
import com.mitara.aiwriter.service.createAIComposeService

public val appModule = module {
    single<ReflectFunction> {
        ClipboardStub()
    }

    single<NoteDao> {
        NoteRepository(androidContext())
    }

    single<ClipboardService> {
        ClipboardServiceImpl(androidContext())
    }

    single<ConvertibleService> {
        ConvertibleStub()
    }

    single<MjService> {
        MjServiceImpl(androidContext(), get())
    }

    single<AIComposeService> {
        AIComposeService.createAIComposeService(AIComposeSSEAPITTNet.client)
    }

    // The database file name is fixed here. Changing it makes the driver open a different file.
    single<Driver> {
        DatabaseDriver(
            repository = DocRepositoryProvider.repository,
            context = androidContext(),
            fileName = "RagDatabaseV2.db",
        )
    }

    single<ContextConvertibleService> {
        ConvertibleImpl(androidContext())
    }

    // factory builds a new repository on every lookup instead of sharing one instance.
    factory<AiQuizRepository> { AiQuizRepositoryImpl(get()) }

    factory<AnswerQuizRepository> { AnswerQuizRepositoryImpl(get()) }

}
