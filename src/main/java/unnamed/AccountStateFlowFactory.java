/*
 * Supplies a StateFlow of AccountState through Dagger. get() pulls a Context, a CoroutineScope and
 * a nested Provider of Unit from the three injected providers and hands them to the static
 * provideAccountStateFlow. That method builds the flow in AccountModule and returns it through
 * DaggerPreconditions.requireNonNullProvision.
 */
package unnamed;

import javax.inject.Provider;

import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.StateFlow;
import android.content.Context;

import com.draberen.common.accounts.di.AccountModule;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata({"dagger.hilt.android.qualifiers.ApplicationContext", "com.seldevik.di.qualifiers.Main", "com.seldevik.di.qualifiers.Account"})
public final class AccountStateFlowFactory implements Factory<StateFlow<AccountState>> {
    private final Provider<Context> contextProvider;
    private final Provider<CoroutineScope> coroutineScopeProvider;
    private final Provider<Provider<Unit>> accountInitProvider;

    public AccountStateFlowFactory(Provider<Context> contextProvider, Provider<CoroutineScope> coroutineScopeProvider,
                                   Provider<Provider<Unit>> accountInitProvider) {
        this.contextProvider = contextProvider;
        this.coroutineScopeProvider = coroutineScopeProvider;
        this.accountInitProvider = accountInitProvider;
    }

    @Override
    public StateFlow<AccountState> get() {
        // Each call resolves the three providers afresh, and nothing in this factory caches the
        // returned flow between calls.
        return provideAccountStateFlow(contextProvider.get(), coroutineScopeProvider.get(), accountInitProvider.get());
    }

    // Usable without a factory instance. The Provider<Unit> is forwarded without calling get on
    // it, so when to resolve it is up to AccountModule.
    public static StateFlow<AccountState> provideAccountStateFlow(Context context, CoroutineScope coroutineScope, Provider<Unit> provider) {
        return DaggerPreconditions.requireNonNullProvision(AccountModule.INSTANCE.provideAccountStateFlow(context, coroutineScope, provider));
    }
}
