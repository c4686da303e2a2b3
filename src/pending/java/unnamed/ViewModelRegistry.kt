/*
 * A BaseViewModel holding a mutable map from string keys to o0Oo0oo.
 */
package unnamed

import androidx.lifecycle.o0Oo0oo

class ViewModelRegistry : BaseViewModel() {
    val viewModels: MutableMap<String, o0Oo0oo> = mutableMapOf()
}
