package com.bd.librag.domain.usecase.impl

import android.content.Context
import com.google.common.util.concurrent.MoreExecutors

/**
 * Robolectric's ParcelFileDescriptor.createPipe is a file, not a pipe: a reader that opens it before
 * the provider's background write has run reads nothing (a real pipe would wait). The tests have the
 * provider write on the calling thread, so the data is there before the read end is handed out.
 */
object KnbSnotePipes {
    @JvmStatic
    fun writeBeforeReading(context: Context) {
        val client = context.contentResolver.acquireContentProviderClient(KnbSnoteProvider.AUTHORITY)!!
        val provider = client.localContentProvider!!
        client.close()
        KnbSnoteProvider::class.java.getDeclaredField("executor").apply { isAccessible = true }
            .set(provider, MoreExecutors.newDirectExecutorService())
    }
}
