/*
 * An empty Hilt module installed in the singleton component. Its companion object holds no
 * bindings.
 */
package com.mitara.aiwriter.di.qualifier

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class AIQuizModule {
    companion object
}
