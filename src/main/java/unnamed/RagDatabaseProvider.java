/*
 * Dagger factory that builds the RAG record database. Each get() call takes a Context from the
 * injected provider and passes it to the module's provider method. The factory itself does not
 * cache the instance.
 */
package unnamed;

import android.content.Context;

import com.bd.librag.di.RagDatabaseModule;
import com.bd.ragdb.RAGRecordDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@ScopeMetadata("javax.inject.Singleton")
public final class RagDatabaseProvider implements Factory<RAGRecordDatabase> {
  private final Provider<Context> contextProvider;

  public RagDatabaseProvider(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RAGRecordDatabase get() {
    return provideRagDatabase(contextProvider.get());
  }

  public static RAGRecordDatabase provideRagDatabase(Context context) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // callers never receive a null database.
    return Preconditions.checkNotNullFromProvides(RagDatabaseModule.INSTANCE.provideRagService(context));
  }
}
