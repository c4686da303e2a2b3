/*
 * Declares a channel source and resolves it through the application's Hilt entry point, whatever
 * context the caller passes.
 */
package unnamed

import android.content.Context
import com.bd.svc.IChannelEntryPoint
import dagger.hilt.android.EntryPointAccessors

/**
 * 渠道信息的提供者
 */
interface ChannelProvider {
    val channel: String

    companion object {
        fun fromContext(context: Context): ChannelProvider {
            return EntryPointAccessors.fromApplication(context.applicationContext, IChannelEntryPoint::class.java).channel
        }
    }
}
