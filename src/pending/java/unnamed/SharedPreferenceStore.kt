/*
 * The store's backing SharedPreferences are opened in private mode under a fixed file name.
 */
package unnamed

import android.content.Context

class SharedPreferenceStore(context: Context) : PreferenceStore {
    private val preferences =
        context.getSharedPreferences("kmp_default", Context.MODE_PRIVATE)

    companion object
}
