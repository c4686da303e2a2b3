/*
 * Gives type projections equality, hashing and text based only on the projection kind, the star
 * flag and the type.
 */
package unnamed;

public abstract class TypeProjection2 implements TypeProjection {
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Accepts any TypeProjection, not only this subclass, and compares the star flag, then the
        // kind, then the type.
        if (!(obj instanceof TypeProjection)) {
            return false;
        }
        TypeProjection typeProjection = (TypeProjection) obj;
        if (isStarProjection() != typeProjection.isStarProjection()) {
            return false;
        }
        if (getProjectionKind() != typeProjection.getProjectionKind()) {
            return false;
        }
        return getType().equals(typeProjection.getType());
    }

    public int hashCode() {
        int hashCode = getProjectionKind().hashCode();
        // The placeholder check comes first: a placeholder type hashes as kind*31+19, a star
        // projection as kind*31+17, and any other as kind*31 plus the type's hashCode.
        return TypeChecks.isPlaceholderType(getType()) ? (hashCode * 31) + 19 : (hashCode * 31) + (isStarProjection() ? 17 : getType().hashCode());
    }

    public String toString() {
        if (isStarProjection()) {
            return "*";
        }
        if (getProjectionKind() == Variance.INVARIANT) {
            return getType().toString();
        }
        // A kind other than INVARIANT prints as the kind, a space, then the type.
        return getProjectionKind() + " " + getType();
    }
}
