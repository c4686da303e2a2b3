/*
 * Describes a reference to a function by owner class, name, signature, arity, optional bound
 * receiver and flags, with value equality over all of these. getOwner resolves the owner class to
 * a Kotlin package or class depending on the top-level bit, and toString leaves rendering to
 * Reflection.
 */
package unnamed;

import java.io.Serializable;

import kotlin.SinceKotlin;

@SinceKotlin(version = "1.4")
public class FunctionReference implements FunctionLike, Serializable {

    private final Class owner;
    private final String name;
    private final boolean isTopLevel;
    private final int arity;
    private final String signature;
    private final int flags;
    protected final Object receiver;

    public FunctionReference(int arity, Class owner, String name, String signature, int flags) {
        this(arity, CallableRef.NO_RECEIVER, owner, name, signature, flags);
    }

    public FunctionReference(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        this.receiver = receiver;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
        // Bit 0 of flags marks a top-level owner and the remaining bits are stored shifted right;
        // flags 5 gives isTopLevel true and stored flags 2.
        this.isTopLevel = (flags & 1) == 1;
        this.arity = arity;
        this.flags = flags >> 1;
    }

    public DeclarationContainer getOwner() {
        // A null owner yields null instead of a lookup.
        if (owner == null) {
            return null;
        }
        return isTopLevel ? Reflection.getOrCreateKotlinPackage(owner) : Reflection.getOrCreateKotlinClass(owner);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FunctionReference)) {
            return false;
        }
        FunctionReference that = (FunctionReference) obj;
        return isTopLevel == that.isTopLevel
                && arity == that.arity
                && flags == that.flags
                && Intrinsics.areEqual(receiver, that.receiver)
                && Intrinsics.areEqual(owner, that.owner)
                && name.equals(that.name)
                && signature.equals(that.signature);
    }

    @Override
    public int getArity() {
        return arity;
    }

    @Override
    public int hashCode() {
        // Combines the same fields that equals compares, using 1231 and 1237 for the boolean as
        // Boolean.hashCode does, so equal references hash alike.
        return ((((((receiver != null ? receiver.hashCode() : 0) * 31 + (owner != null ? owner.hashCode() : 0)) * 31
                + name.hashCode()) * 31 + signature.hashCode()) * 31 + (isTopLevel ? 1231 : 1237)) * 31 + arity) * 31 + flags;
    }

    @Override
    public String toString() {
        return Reflection.renderLambdaToString(this);
    }

}
