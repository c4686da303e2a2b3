package unnamed;

import android.content.Context;

import com.bd.librag.di.RagDatabaseModule;
import com.bd.ragdb.RAGRecordDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Dagger factory. The metadata records an application-context qualifier and singleton scope for
 * the provided database.
 */
@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@ScopeMetadata("javax.inject.Singleton")
public final class RagDatabaseProvider implements c47 {
  public static RAGRecordDatabase provideRagDatabase(Context context) {
    return vw6.OooO0Oo(RagDatabaseModule.INSTANCE.provideRagService(context));
  }
}
