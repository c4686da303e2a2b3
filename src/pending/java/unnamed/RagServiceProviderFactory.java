/*
 * A Dagger factory whose static method takes the service from the module singleton and passes it
 * through KeyUtils.checkNotNull before returning it.
 */
package unnamed;

import com.bd.librag.RagServiceApi;
import com.bd.librag.di.RagServiceModule;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RagServiceProviderFactory implements DaggerFactory {
    public static RagServiceApi provideRagService() {
        return KeyUtils.checkNotNull(RagServiceModule.INSTANCE.provideRagService());
    }
}
