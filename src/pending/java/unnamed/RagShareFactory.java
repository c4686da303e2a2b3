package unnamed;

import com.mitara.notes.share.ShareRAGModule;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Singleton here is only metadata; the static method calls the module on every invocation.
 */
@ScopeMetadata(
    value = "javax.inject.Singleton"
)
@DaggerGenerated
@QualifierMetadata
public final class RagShareFactory implements Factory2 {
  public static RagShare provideRagShare() {
    return Preconditions3.requireNonNullProvision(ShareRAGModule.INSTANCE.provideRagShare());
  }
}
