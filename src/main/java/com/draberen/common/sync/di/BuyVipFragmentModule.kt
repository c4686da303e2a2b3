package com.draberen.common.sync.di

import androidx.fragment.app.DialogFragment
import com.draberen.common.sync.vip.BuyVipFragment
import com.seldevik.di.nav.qualifier.DialogFragmentBuyVip
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Gives the AI screens (NavHandler.NavDep) the membership purchase dialog without a dependency on
 * the sync module: a new BuyVipFragment each time.
 */
@Module
@InstallIn(SingletonComponent::class)
object BuyVipFragmentModule {
    @Provides
    @DialogFragmentBuyVip
    fun provideBuyVipFragment(): DialogFragment = BuyVipFragment()
}
