/*
 * Dagger factory that supplies the RagServiceApi built by RagServiceModule's singleton instance;
 * it holds no state and builds nothing itself.
 */
package unnamed;

import com.bd.librag.RagServiceApi;
import com.bd.librag.di.RagServiceModule;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class RagServiceProvider implements Factory<RagServiceApi> {
  @Override
  public RagServiceApi get() {
    // Each call goes back to the module, so no instance is cached here; any reuse is up to the
    // module or the component.
    return provideRagService();
  }

  /**
   * Returns the module's RagServiceApi after passing it through Preconditions.checkNotNullFromProvides.
   */
  public static RagServiceApi provideRagService() {
    return Preconditions.checkNotNullFromProvides(RagServiceModule.INSTANCE.provideRagService());
  }
}
