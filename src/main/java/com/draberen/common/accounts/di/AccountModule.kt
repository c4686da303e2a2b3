/*
 * Exposes the account state as a StateFlow built by JsonHolder on the main coroutine scope.
 */
package com.draberen.common.accounts.di

import android.content.Context
import com.seldevik.di.qualifiers.Account
import com.seldevik.di.qualifiers.Main
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import unnamed.AccountState
import unnamed.JsonHolder

/**
 * 提供应用级别依赖的模块
 */
@Module
@InstallIn(SingletonComponent::class)
object AccountModule {

    /**
     * This binding is unscoped, so Dagger calls it again for every injection point. accountInit is
     * passed as a Provider, so its Unit binding isn't resolved until get() is called on it.
     */
    @Provides
    fun provideAccountStateFlow(
        @ApplicationContext context: Context,
        @Main mainScope: CoroutineScope,
        @Account accountInit: Provider<Unit>
    ): StateFlow<AccountState> {
        return JsonHolder.createStateFlow(mainScope, context, accountInit)
    }
}
