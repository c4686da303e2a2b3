/*
 * Describes a reference to a callable by owner class, name, signature, arity, optional bound
 * receiver and packed flags, and gives it value equality. The constructor splits the flags: the
 * lowest bit becomes isTopLevel. getOwner uses isTopLevel to choose between
 * ReflectionFactories.kotlinClassOf and typeOf. toString is delegated to ReflectionFactories.
 */
package unnamed;

import java.io.Serializable;

import kotlin.SinceKotlin;

@SinceKotlin(
   version = "1.4"
)
public class CallableReference implements TypeNode2, Serializable {
   protected final Object receiver;
   private final Class owner;
   private final int arity;
   private final String name;
   private final String signature;
   private final boolean isTopLevel;
   private final int flags;

   public CallableReference(int arity, Class owner, String name, String signature, int flags) {
      // Uses CallableConstants.NO_RECEIVER as the receiver, so the reference is not bound to an
      // instance.
      this(arity, CallableConstants.NO_RECEIVER, owner, name, signature, flags);
   }

   public CallableReference(int arity, Object receiver, Class owner, String name, String signature, int flags) {
      this.receiver = receiver;
      this.owner = owner;
      this.name = name;
      this.signature = signature;
      // lowest bit marks a top-level declaration, the remaining bits are the flags
      this.isTopLevel = (flags & 1) == 1;
      this.arity = arity;
      // For example, flags 5 (binary 101) gives isTopLevel true and flags 2. The arithmetic shift
      // keeps the sign of negative values.
      this.flags = flags >> 1;
   }

   public int getArity() {
      return this.arity;
   }

   public DeclarationContainer getOwner() {
      if (this.owner == null) {
         return null;
      } else if (this.isTopLevel) {
         return ReflectionFactories.kotlinClassOf(this.owner);
      } else {
         return ReflectionFactories.typeOf(this.owner);
      }
   }

   public boolean equals(Object obj) {
      if (this == obj) {
         return true;
      } else if (!(obj instanceof CallableReference)) {
         return false;
      } else {
         CallableReference other = (CallableReference)obj;
         // name and signature are dereferenced directly here and in hashCode, so they must be
         // non-null. receiver and owner may be null.
         return this.isTopLevel == other.isTopLevel && this.arity == other.arity && this.flags == other.flags && Intrinsics.areEqual(this.receiver, other.receiver) && Intrinsics.areEqual(this.owner, other.owner) && this.name.equals(other.name) && this.signature.equals(other.signature);
      }
   }

   public int hashCode() {
      int result = this.receiver != null ? this.receiver.hashCode() : 0;
      result = 31 * result + (this.owner != null ? this.owner.hashCode() : 0);
      result = 31 * result + this.name.hashCode();
      result = 31 * result + this.signature.hashCode();
      // 1231 and 1237 are the values Boolean.hashCode uses. Every field compared in equals also
      // feeds the hash, which keeps the two consistent.
      result = 31 * result + (this.isTopLevel ? 1231 : 1237);
      result = 31 * result + this.arity;
      result = 31 * result + this.flags;
      return result;
   }

   public String toString() {
      return ReflectionFactories.typeToString(this);
   }
}
