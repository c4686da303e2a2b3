/*
 * Wraps an UnsafeFqName as a qualified name and forwards most queries, including equality, hashing
 * and text, to it. The parent is cached: child() records the receiver as the new name's parent,
 * and parent() otherwise builds it lazily and stores it. ROOT is built from the empty string and
 * has no parent.
 */
package unnamed;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class FqName {
    public static final FqName ROOT = new FqName("");

    @NotNull
    private final UnsafeFqName fqNameUnsafe;
    /**
     * Only a cache: transient leaves it out of serialized form, and parent() rebuilds it when it
     * is null.
     */
    private transient FqName parent;

    public FqName(@NotNull String fqName) {
        // Hands this wrapper to the new UnsafeFqName along with the text.
        fqNameUnsafe = new UnsafeFqName(fqName, this);
    }

    public FqName(@NotNull UnsafeFqName fqNameUnsafe) {
        this.fqNameUnsafe = fqNameUnsafe;
    }

    private FqName(@NotNull UnsafeFqName fqNameUnsafe, FqName parent) {
        this.fqNameUnsafe = fqNameUnsafe;
        this.parent = parent;
    }

    @NotNull
    public static FqName topLevel(@NotNull Name shortName) {
        return new FqName(UnsafeFqName.topLevel(shortName));
    }

    public boolean startsWith(@NotNull Name segment) {
        return fqNameUnsafe.startsWith(segment);
    }

    @NotNull
    public String asString() {
        String result = fqNameUnsafe.asString();

        return result;
    }

    @NotNull
    public FqName child(@NotNull Name name) {
        // Passing this as the parent lets parent() on the child return this object without
        // rebuilding it.
        return new FqName(fqNameUnsafe.child(name), this);
    }

    public boolean isRoot() {
        return fqNameUnsafe.isRoot();
    }

    @NotNull
    public List<Name> pathSegments() {
        List<Name> result = fqNameUnsafe.pathSegments();

        return result;
    }

    @NotNull
    public FqName parent() {
        // Uses the cache first, throws for the root, and otherwise builds the parent from the
        // unsafe parent and caches it; for a.b.c it yields a.b.
        if (parent != null) {
            return parent;
        } else if (isRoot()) {
            throw new IllegalStateException("root");
        } else {
            parent = new FqName(fqNameUnsafe.parent());

            return parent;
        }
    }

    @NotNull
    public Name shortName() {
        Name result = fqNameUnsafe.shortName();

        return result;
    }

    @NotNull
    public Name shortNameOrSpecial() {
        Name result = fqNameUnsafe.shortNameOrSpecial();

        return result;
    }

    @NotNull
    public UnsafeFqName toUnsafe() {
        return fqNameUnsafe;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof FqName)) {
            return false;
        } else {
            FqName fqName = (FqName)o;
            // Only the wrapped names are compared; the cached parent plays no part in equality.
            return fqNameUnsafe.equals(fqName.fqNameUnsafe);
        }
    }

    @Override
    public int hashCode() {
        return fqNameUnsafe.hashCode();
    }

    @Override
    public String toString() {
        return fqNameUnsafe.toString();
    }
}
