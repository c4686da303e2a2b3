/*
 * Hilt binding that is unscoped, so it calls RetrofitUtils.createSsService again for every
 * RagServiceApi injection, using the API's own base URL.
 */
package com.bd.librag.di

import com.bd.librag.RagServiceApi
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import unnamed.RetrofitUtils

@Module
@InstallIn(SingletonComponent::class)
object RagServiceModule {

    @Provides
    fun provideRagService(): RagServiceApi {
        return RetrofitUtils.createSsService(RagServiceApi.getBaseUrl(), RagServiceApi::class.java)
    }

}
