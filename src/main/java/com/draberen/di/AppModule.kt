package com.draberen.di

import com.seldevik.di.qualifiers.Account
import com.seldevik.di.qualifiers.Main
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import com.mitara.notes.NotesApplication
import unnamed.AccountInitializer
import javax.inject.Provider

/**
 * 全局单例
 */
@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    @Provides
    @Main
    @Singleton
    fun provideGlobalMainScope(): CoroutineScope {
        // Main.immediate runs inline when already on the main thread. The SupervisorJob keeps
        // one failing child from cancelling the whole shared scope.
        return CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    }

    /**
     * 账户初始化时机
     */
    @Provides
    @Singleton
    @Account
    fun provideAccountInit(): Provider<Unit> {
        // The account set-up runs once, on the first get().
        val init = lazy { AccountInitializer.getInstance().init(NotesApplication.getAppContext(), null) }
        return Provider { init.value }
    }
}
