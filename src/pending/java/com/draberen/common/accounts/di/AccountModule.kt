package com.draberen.common.accounts.di

import android.content.Context
import com.seldevik.di.qualifiers.Account
import com.seldevik.di.qualifiers.Main
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import unnamed.AccountState
import unnamed.JsonHolder
import unnamed.Provider3
import unnamed.StateFlow2
import unnamed.ka1

/**
 * 提供应用级别依赖的模块
 */
@Module
@InstallIn(SingletonComponent::class)
object AccountModule {

    @Provides
    fun provideAccountStateFlow(
        @ApplicationContext context: Context,
        @Main mainScope: ka1,
        @Account accountInit: Provider3<Unit>
    ): StateFlow2<AccountState> {
        return JsonHolder.createStateFlow(mainScope, context, accountInit)
    }
}
