/*
 * Dagger field-injection helpers for KnowledgeFragment: each static method assigns one dependency
 * directly into the matching field of the given fragment. The annotation on each method names the
 * field it fills, a failed-docs delete use case or a local note repository.
 */
package unnamed;

import com.bd.librag.KnowledgeFragment;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class KnowledgeFragmentMembersInjector {
  @InjectedFieldSignature("com.bd.librag.KnowledgeFragment.deleteKnbFailedDocsUseCase")
  public static void injectDeleteKnbFailedDocsUseCase(KnowledgeFragment instance,
      DeleteKnbFailedDocsUseCase deleteKnbFailedDocsUseCase) {
    instance.deleteKnbFailedDocsUseCase = deleteKnbFailedDocsUseCase;
  }

  @InjectedFieldSignature("com.bd.librag.KnowledgeFragment.ragLocalSnoteRepo")
  public static void injectRagLocalSnoteRepo(KnowledgeFragment instance,
      RagLocalSnoteRepo ragLocalSnoteRepo) {
    instance.ragLocalSnoteRepo = ragLocalSnoteRepo;
  }
}
