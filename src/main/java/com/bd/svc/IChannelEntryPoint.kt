/*
 * Makes the singleton-scoped ChannelProvider available through a Hilt entry point on
 * SingletonComponent.
 */
package com.bd.svc

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import unnamed.ChannelProvider

@EntryPoint
@InstallIn(SingletonComponent::class)
interface IChannelEntryPoint {
    val channel: ChannelProvider
}
