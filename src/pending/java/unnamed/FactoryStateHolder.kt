/*
 * Compose-stable StateHolderBase subclass that only hands its default-value factory to the base.
 */
package unnamed

import androidx.compose.runtime.Stable

@Stable
class FactoryStateHolder<T>(defaultFactory: () -> T) : StateHolderBase<T>(defaultFactory)
