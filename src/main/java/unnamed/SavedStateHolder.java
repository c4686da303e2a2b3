/*
 * Bundles a SavedStateHandle, a Compose Saver and a Supplier of the current value into one
 * StateSaver; the constructor only stores the three references.
 */
package unnamed;

import androidx.compose.runtime.saveable.Saver;
import androidx.lifecycle.SavedStateHandle;

public final class SavedStateHolder implements StateSaver {
    public final SavedStateHandle handle;
    public final Saver saver;
    public final Supplier valueProvider;

    public SavedStateHolder(SavedStateHandle handle, Saver saver, Supplier valueProvider) {
        this.handle = handle;
        this.saver = saver;
        this.valueProvider = valueProvider;
    }
}
