/*
 * Supplies a Provider<Unit> tagged with Account qualifier and Singleton scope metadata by
 * delegating to AppModule's provideAccountInit. Both get and the static provide return that module
 * result after requireNonNullProvision.
 */
package unnamed;

import com.draberen.di.AppModule;

import javax.inject.Provider;

import kotlin.Unit;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.seldevik.di.qualifiers.Account")
@DaggerGenerated
public final class AccountInitFactory implements Factory<Provider<Unit>> {
  @Override
  public Provider<Unit> get() {
    return provide();
  }

  public static Provider<Unit> provide() {
    return DaggerPreconditions.requireNonNullProvision(AppModule.INSTANCE.provideAccountInit());
  }
}
