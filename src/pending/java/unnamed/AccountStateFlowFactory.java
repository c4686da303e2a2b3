package unnamed;

import kotlin.Unit;
import android.content.Context;

import com.draberen.common.accounts.di.AccountModule;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata({"dagger.hilt.android.qualifiers.ApplicationContext", "com.seldevik.di.qualifiers.Main", "com.seldevik.di.qualifiers.Account"})
public final class AccountStateFlowFactory implements Factory2 {
    // Static provider used by generated code; the parameters map to the listed qualifiers.
    public static StateFlow2<AccountState> provideAccountStateFlow(Context context, ka1 coroutineScope, Provider3<Unit> provider) {
        // A null from the module is rejected here rather than passed into the graph.
        return Preconditions3.requireNonNullFromProvides(AccountModule.INSTANCE.provideAccountStateFlow(context, coroutineScope, provider));
    }
}
