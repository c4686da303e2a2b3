/*
 * Looks up or creates a ViewModel in a ViewModelStoreOwner's store. The composable viewModel fills
 * in the owner from LocalViewModelStoreOwner and default extras, then calls resolveViewModel,
 * which picks a factory and fetches the instance by class or key.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import kotlin.reflect.KClass

object ViewModelResolver {
    fun <VM : ViewModel> ViewModelStoreOwner.resolveViewModel(
        modelClass: KClass<VM>,
        key: String?,
        factory: ViewModelProvider.Factory?,
        extras: CreationExtras
    ): VM {
        // An explicit factory wins, then the owner's default factory when it has one; otherwise
        // the provider is built from the owner alone.
        val provider = if (factory != null) {
            ViewModelProvider.create(
                this.viewModelStore,
                factory,
                extras
            )
        } else if (this is HasDefaultViewModelProviderFactory) {
            ViewModelProvider.create(
                this.viewModelStore,
                this.defaultViewModelProviderFactory,
                extras
            )
        } else {
            ViewModelProvider.create(this)
        }
            
        // With a key, instances of one class are kept apart per key; without one, the provider
        // uses its default key for the class.
        return if (key != null) {
            provider[key, modelClass]
        } else {
            provider[modelClass]
        }
    }

    @Composable
    fun <VM : ViewModel> viewModel(
        modelClass: KClass<VM>,
        viewModelStoreOwner: ViewModelStoreOwner =
            checkNotNull(LocalViewModelStoreOwner.current) {
                "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
            },
        key: String? = null,
        factory: ViewModelProvider.Factory? = null,
        extras: CreationExtras = if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
            // Extras come from the owner only when it supplies a default factory; otherwise they
            // are empty.
            viewModelStoreOwner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
    ): VM {
        return viewModelStoreOwner.resolveViewModel(modelClass, key, factory, extras)
    }
}
