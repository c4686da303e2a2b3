package unnamed;

import android.view.LayoutInflater;

import androidx.annotation.NonNull;

/**
 * Helper for installing a layout inflation factory.
 */
public final class FactoryInstaller {

    /**
     * LayoutInflater accepts a Factory2 only once, so a second install on the same inflater throws
     * IllegalStateException.
     */
    public static void installFactory(@NonNull LayoutInflater inflater,
            @NonNull LayoutInflater.Factory2 factory) {
        inflater.setFactory2(factory);
    }

}
