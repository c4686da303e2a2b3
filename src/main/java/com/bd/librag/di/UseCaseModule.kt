/*
 * Hilt module in the singleton component that maps twelve interfaces to implementation classes, so
 * that injecting an interface delivers the bound class. Each @Binds method is abstract: Hilt reads
 * its parameter type as the implementation and its return type as the interface, and the method
 * name plays no part in the wiring. No binding here carries a scope, so whether instances are
 * shared depends on the implementation classes' own annotations.
 */
package com.bd.librag.di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import unnamed.GetDocInfoUseCase
import unnamed.GetDocInfoUseCaseImpl
import unnamed.KnbDataLoader
import unnamed.KnbDataLoaderImpl
import unnamed.KnbDocChecker
import unnamed.KnbDocCheckerImpl
import unnamed.KnbDocumentLoader
import unnamed.KnbDocumentLoaderImpl
import unnamed.KnbIdFetcher
import unnamed.KnbIdFetcherImpl
import unnamed.KnbInfoFetcher
import unnamed.KnbInfoRepositoryImpl
import unnamed.KnbInfoSource
import unnamed.KnbInfoSourceImpl
import unnamed.KnbPermissionChecker
import unnamed.KnbPermissionCheckerImpl
import unnamed.KnbRequestService
import unnamed.KnbSyncService
import unnamed.KnbSyncServiceImpl
import unnamed.KnbSyncStatusRepository
import unnamed.RagDocSourceUpdaterApi
import unnamed.RagDocSourceUpdater
import unnamed.RetryDocIndexUseCase
import unnamed.RetryDocIndexUseCaseImpl

@Module
@InstallIn(SingletonComponent::class)
abstract class UseCaseModule {

    @Binds
    abstract fun bindGetKnbInfoUseCase(
        impl: KnbInfoRepositoryImpl
    ): KnbInfoFetcher

    @Binds
    abstract fun bindGetDocInfoUseCase(
        impl: GetDocInfoUseCaseImpl
    ): GetDocInfoUseCase

    @Binds
    abstract fun bindLoadKnbDocsUseCase(
        impl: KnbDataLoaderImpl
    ): KnbDataLoader

    /**
     * Callers asking for KnbRequestService receive KnbSyncStatusRepository here.
     */
    @Binds
    abstract fun bindGetKnbSnoteSyncStatusUseCase(
        impl: KnbSyncStatusRepository
    ): KnbRequestService

    @Binds
    abstract fun bindCreateKnbUseCase(
        impl: KnbInfoSourceImpl
    ): KnbInfoSource

    @Binds
    abstract fun bindDeleteKnbFailedDocsUseCase(
        impl: KnbIdFetcherImpl
    ): KnbIdFetcher

    @Binds
    abstract fun bindDeleteDocUseCase(
        impl: KnbDocCheckerImpl
    ): KnbDocChecker

    @Binds
    abstract fun bindSyncKnbSnoteUseCase(
        impl: KnbSyncServiceImpl
    ): KnbSyncService

    @Binds
    abstract fun bindDetectKnbSnoteChangeUseCase(
        impl: KnbPermissionCheckerImpl
    ): KnbPermissionChecker

    @Binds
    abstract fun bindUploadDocUseCase(
        impl: KnbDocumentLoaderImpl
    ): KnbDocumentLoader

    @Binds
    abstract fun bindUpdateDocSourceIdUseCase(
        impl: RagDocSourceUpdater
    ): RagDocSourceUpdaterApi

    @Binds
    abstract fun bindRetryDocIndexUseCase(
        impl: RetryDocIndexUseCaseImpl
    ): RetryDocIndexUseCase

}
