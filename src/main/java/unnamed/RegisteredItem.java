/*
 * Named, labelled items that register every constructed instance in one static set; PrimaryItem
 * and SecondaryItem only pass their id and label through.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.HashSet;
import java.util.Set;

public abstract class RegisteredItem {
    /**
     * Entries are never removed, so each registered instance stays referenced by this set.
     */
    private static final Set<RegisteredItem> instances = new HashSet();
    private final String name;
    private final String label;

    RegisteredItem(@NonNull String name, @NonNull String label) {
        this.name = name;
        this.label = label;
        instances.add(this);
    }

    public static class PrimaryItem extends RegisteredItem {
        PrimaryItem(@NonNull String id, @NonNull String label) {
            super(id, label);
        }
    }

    public static class SecondaryItem extends RegisteredItem {
        SecondaryItem(@NonNull String id, @NonNull String label) {
            super(id, label);
        }
    }
}
