/*
 * Immutable key made of an index, a non-null owner and an optional payload. Equality uses all
 * three, while the hash uses only owner and index.
 */
package unnamed;

public final class TaggedKey {
    public final ByteArrayWrapper owner;

    public final Object payload;

    public final int index;

    public TaggedKey(int index, ByteArrayWrapper owner, Object payload) {
        this.index = index;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof TaggedKey)) {
            return false;
        }

        TaggedKey t = (TaggedKey) o;

        if (this.index != t.index) {
            return false;
        }

        if (!this.owner.equals(t.owner)) {
            return false;
        }

        if (this.payload != null && !this.payload.equals(t.payload)) {
            return false;
        }

        // Payloads count as equal only when both are null or each equals the other, checked in
        // both directions.
        if (t.payload != null && !t.payload.equals(this.payload)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Shifting left by 31 keeps just the lowest bit of the owner's hash. An even hash gives
        // index, and an odd one gives Integer.MIN_VALUE plus index.
        return (this.owner.hashCode() << 31) + this.index;
    }
}
