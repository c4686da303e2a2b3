package com.mitara.notes.share

import android.app.Activity
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import unnamed.ShareHandler
import unnamed.ShareHelper

/**
 * Gives the knowledge-base screens the app's share: a web page to WeChat for types 0 and 1, a
 * message to Weibo for type 2 (ShareHelper).
 */
@Module
@InstallIn(SingletonComponent::class)
object ShareRAGModule {
    @Provides
    @Singleton
    fun provideRagShare(): ShareHandler = object : ShareHandler {
        override fun share(
            activity: Activity,
            shareTitle: String,
            shareDesc: String,
            shareIcon: Int,
            shareType: Int,
            shareUrl: String,
            isOwner: Boolean,
        ) = ShareHelper.share(activity, shareTitle, shareDesc, shareIcon, shareType, shareUrl)
    }
}
