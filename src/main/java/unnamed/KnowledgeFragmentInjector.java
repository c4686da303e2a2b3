/*
 * Supplies Dagger-style field injection for KnowledgeFragment. Each static method writes one
 * dependency straight into the fragment's field and does no checks, so the injected value is
 * exactly what the caller passes. The @InjectedFieldSignature string names the target field.
 */
package unnamed;

import com.bd.librag.KnowledgeFragment;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class KnowledgeFragmentInjector {

    @InjectedFieldSignature("com.bd.librag.KnowledgeFragment.deleteKnbFailedDocsUseCase")
    public static void injectDeleteKnbFailedDocsUseCase(KnowledgeFragment instance,
            KnbIdFetcher deleteKnbFailedDocsUseCase) {
        instance.deleteKnbFailedDocsUseCase = deleteKnbFailedDocsUseCase;
    }

    /**
     * The method name drops the rag prefix, but the field it writes is ragLocalSnoteRepo.
     */
    @InjectedFieldSignature("com.bd.librag.KnowledgeFragment.ragLocalSnoteRepo")
    public static void injectLocalSnoteRepo(KnowledgeFragment instance,
                                            SnoteRepository ragLocalSnoteRepo) {
        instance.ragLocalSnoteRepo = ragLocalSnoteRepo;
    }
}
