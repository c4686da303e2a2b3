/*
 * Holds a private SharedPreferences file opened from the injected application context and created
 * only on first access.
 */
package unnamed

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class PrefsHolder @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    /**
     * The application context is used, so the holder does not keep an activity alive.
     */
    private val prefs by lazyOf {
        context.getSharedPreferences(
            "RAG_SP",
            Context.MODE_PRIVATE
        )
    }

    companion object
}
