/*
 * Describes a startup component: create builds its value from a Context, and dependencies lists
 * the initializer classes it relies on.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.List;

public interface StartupComponentInitializer<T> {

    @NonNull
    T create(@NonNull Context context);

    @NonNull
    List<Class<? extends StartupComponentInitializer<?>>> dependencies();
}
