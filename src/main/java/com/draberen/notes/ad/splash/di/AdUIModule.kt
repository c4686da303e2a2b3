/*
 * Binds SplashAdActivityResolver to the nested provider of InsertSplashAdActivity in the singleton
 * component, so injected resolvers launch and await that activity.
 */
package com.draberen.notes.ad.splash.di

import com.draberen.notes.ad.splash.ui.InsertSplashAdActivity
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import unnamed.SplashAdActivityResolver

@Module
@InstallIn(SingletonComponent::class)
abstract class AdUIModule {
    @Binds
    abstract fun bindShowSplashAdContainer(impl: InsertSplashAdActivity.SplashAdContainerProvider): SplashAdActivityResolver
}
