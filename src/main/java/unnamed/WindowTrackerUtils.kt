/*
 * Thin wrappers over androidx WindowInfoTracker, exposed to Java as static methods. The getter
 * appears in Java as getOrCreate.
 */
package unnamed

import android.content.Context
import androidx.annotation.RestrictTo
import androidx.window.layout.WindowInfoTracker
import androidx.window.layout.WindowInfoTrackerDecorator
import kotlin.jvm.JvmName
import kotlin.jvm.JvmStatic

object WindowTrackerUtils {

    @JvmStatic
    @JvmName("getOrCreate")
    fun getOrCreateTracker(context: Context):WindowInfoTracker{
        return WindowInfoTracker.getOrCreate(context)
    }

    /**
     * This and reset are restricted to the library group. Both change decorator state that
     * WindowInfoTracker keeps for the whole process, so they affect later getOrCreate calls.
     */
    @JvmStatic
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun overrideDecorator(decorator: WindowInfoTrackerDecorator){
        WindowInfoTracker.overrideDecorator(decorator)
    }

    @JvmStatic
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun reset(){
        WindowInfoTracker.reset()
    }
}
