/*
 * Holds one process-wide set of alias strings behind a lazily created singleton, and can render
 * that set as a single string with '#' between entries.
 */
package unnamed;

import android.text.TextUtils;

import java.util.concurrent.CopyOnWriteArraySet;

public class AliasRegistry {
    /**
     * Volatile is needed for the double-checked locking in getInstance, so another thread never
     * sees a reference to a half-built registry.
     */
    private static volatile AliasRegistry instance;
    private CopyOnWriteArraySet<String> aliases = new CopyOnWriteArraySet<String>();

    private AliasRegistry() {
    }

    public static AliasRegistry getInstance() {
        if (instance == null) {
            synchronized (AliasRegistry.class) {
                if (instance == null) {
                    instance = new AliasRegistry();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the live set, not a copy, so callers add and remove aliases on the registry
     * directly.
     */
    public CopyOnWriteArraySet<String> getAliases() {
        return aliases;
    }

    public String joinAliases() {
        String aliasList = CollectionUtils3.joinArray(aliases.toArray(), "#");
        // A null or empty join result becomes "", so callers never get null.
        return TextUtils.isEmpty(aliasList) ? "" : aliasList;
    }

    public interface Listener {

    }

    public interface Observer2 {

    }

    public interface Handler2 {

    }
}
