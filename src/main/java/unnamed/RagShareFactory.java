/*
 * Dagger factory for the singleton-scoped ShareHandler binding: get() delegates to the static
 * provider, which takes the handler from ShareRAGModule's INSTANCE and passes it through a
 * non-null provision check.
 */
package unnamed;

import com.mitara.notes.share.ShareRAGModule;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata(
    value = "javax.inject.Singleton"
)
@DaggerGenerated
@QualifierMetadata
public final class RagShareFactory implements Factory<ShareHandler> {
  @Override
  public ShareHandler get() {
    return provideRagShare();
  }

  public static ShareHandler provideRagShare() {
    return DaggerPreconditions.requireNonNullProvision(ShareRAGModule.INSTANCE.provideRagShare());
  }
}
