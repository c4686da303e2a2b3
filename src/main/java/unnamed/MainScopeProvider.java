/*
 * Dagger factory that supplies the main coroutine scope from AppModule's provideGlobalMainScope;
 * requireNonNullProvision rejects a null result, and get delegates to the static method.
 */
package unnamed;

import com.draberen.di.AppModule;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata(
    "com.seldevik.di.qualifiers.Main"
)
@DaggerGenerated
public final class MainScopeProvider implements Factory<CoroutineScope> {
  @Override
  public CoroutineScope get() {
    return provideMainScope();
  }

  public static CoroutineScope provideMainScope() {
    return DaggerPreconditions.requireNonNullProvision(
        AppModule.INSTANCE.provideGlobalMainScope());
  }
}
