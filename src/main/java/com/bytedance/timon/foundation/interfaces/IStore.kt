/*
 * Declares one lookup that returns a KeyValueStore2 by context, repository name and mode; context
 * may be null.
 */
package com.bytedance.timon.foundation.interfaces

import android.content.Context
import androidx.annotation.Keep
import com.ss.android.ugc.aweme.framework.services.annotation.SPI
import unnamed.KeyValueStore2

@Keep
@SPI
interface IStore {

    fun getRepo(context: Context?, repoName: String, mode: Int): KeyValueStore2

}
