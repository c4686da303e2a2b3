/*
 * Resolves a propagated signature for a function and reports signature errors, with a built-in
 * EMPTY implementation and an immutable result holder. EMPTY checks each @NotNull argument, then
 * hands return type, receiver, value and type parameters back unchanged with no errors and
 * recursive false; reporting errors through it always throws. Null checks in both places go
 * through helpers that map an index to a parameter or method name and throw with a formatted
 * message.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SignatureResolver {
   @NotNull
   SignatureResolver.PropagatedSignature resolvePropagatedSignature(@NotNull FunctionDescriptor2 method, @NotNull ContextInfo owner, @NotNull CallableMemberDescriptor returnType, @Nullable CallableMemberDescriptor receiverType, @NotNull List<Result3> valueParameters, @NotNull List<TypeParameterRef> typeParameters);

   void reportSignatureErrors(@NotNull CallableDescriptor2 descriptor, @NotNull List<String> signatureErrors);

   SignatureResolver EMPTY = new SignatureResolver() {
      @Override
      @NotNull
      public SignatureResolver.PropagatedSignature resolvePropagatedSignature(@NotNull FunctionDescriptor2 method, @NotNull ContextInfo owner, @NotNull CallableMemberDescriptor returnType, @Nullable CallableMemberDescriptor receiverType, @NotNull List<Result3> valueParameters, @NotNull List<TypeParameterRef> typeParameters) {
         // Checks run in parameter order, so with several nulls the first one is named;
         // receiverType may be null, and method and owner are used only for these checks.
         if (method == null) {
            throwIllegalArgument(0);
         }

         if (owner == null) {
            throwIllegalArgument(1);
         }

         if (returnType == null) {
            throwIllegalArgument(2);
         }

         if (valueParameters == null) {
            throwIllegalArgument(3);
         }

         if (typeParameters == null) {
            throwIllegalArgument(4);
         }

         // Inputs are passed by reference; Collections.emptyList is immutable, so this result's
         // error list cannot be added to.
         return new PropagatedSignature(returnType, receiverType, valueParameters, typeParameters, Collections.emptyList(), false);
      }

      @Override
      public void reportSignatureErrors(@NotNull CallableDescriptor2 descriptor, @NotNull List<String> signatureErrors) {
         if (descriptor == null) {
            throwIllegalArgument(5);
         }

         if (signatureErrors == null) {
            throwIllegalArgument(6);
         }

         // Even with valid arguments this implementation refuses to report, so errors must not be
         // routed to EMPTY.
         throw new UnsupportedOperationException("Should not be called");
      }

      // Maps an index to the null parameter's name and its method: 0 and any unknown index give
      // method, 5 and 6 belong to reportSignatureErrors, the rest to resolvePropagatedSignature.
      // Example: index 3 yields "Argument for @NotNull parameter 'valueParameters' of
      // ...SignaturePropagator$1.resolvePropagatedSignature must not be null".
      private static void throwIllegalArgument(int index) {
         String format = "Argument for @NotNull parameter '%s' of %s.%s must not be null";
         Object[] args = new Object[3];
         switch(index) {
         case 1:
            args[0] = "owner";
            break;
         case 2:
            args[0] = "returnType";
            break;
         case 3:
            args[0] = "valueParameters";
            break;
         case 4:
            args[0] = "typeParameters";
            break;
         case 5:
            args[0] = "descriptor";
            break;
         case 6:
            args[0] = "signatureErrors";
            break;
         default:
            args[0] = "method";
         }

         args[1] = "kotlin/reflect/jvm/internal/impl/load/java/components/SignaturePropagator$1";
         switch(index) {
         case 5:
         case 6:
            args[2] = "reportSignatureErrors";
            break;
         default:
            args[2] = "resolvePropagatedSignature";
         }

         String message = String.format(format, args);
         throw new IllegalArgumentException(message);
      }
   };

   /**
    * Immutable holder of a resolved signature; every field but receiverType is checked non-null in
    * the constructor.
    */
   public static class PropagatedSignature {
      private final CallableMemberDescriptor returnType;
      private final CallableMemberDescriptor receiverType;
      private final List<Result3> valueParameters;
      private final List<TypeParameterRef> typeParameters;
      private final List<String> signatureErrors;
      private final boolean recursive;

      public PropagatedSignature(@NotNull CallableMemberDescriptor returnType, @Nullable CallableMemberDescriptor receiverType, @NotNull List<Result3> valueParameters, @NotNull List<TypeParameterRef> typeParameters, @NotNull List<String> signatureErrors, boolean recursive) {
         // Any null among the four required arguments throws IllegalArgumentException via fail, so
         // an instance never holds null there.
         if (returnType == null) {
            fail(0);
         }

         if (valueParameters == null) {
            fail(1);
         }

         if (typeParameters == null) {
            fail(2);
         }

         if (signatureErrors == null) {
            fail(3);
         }

         this.returnType = returnType;
         this.receiverType = receiverType;
         this.valueParameters = valueParameters;
         this.typeParameters = typeParameters;
         this.signatureErrors = signatureErrors;
         this.recursive = recursive;
      }

      // indices 0-3 are constructor arguments, 4-7 are getter results
      private static void fail(int index) {
         // Indices 4 to 7 use a two-placeholder message, class then getter name, and a two-slot
         // array; 0 to 3 use three, parameter, class and "<init>".
         String format;
         if (index != 4 && index != 5 && index != 6 && index != 7) {
            format = "Argument for @NotNull parameter '%s' of %s.%s must not be null";
         } else {
            format = "@NotNull method %s.%s must not return null";
         }

         Object[] args = new Object[index != 4 && index != 5 && index != 6 && index != 7 ? 3 : 2];
         switch(index) {
         case 4:
         case 5:
         case 6:
         case 7:
            args[0] = "kotlin/reflect/jvm/internal/impl/load/java/components/SignaturePropagator$PropagatedSignature";
            break;
         case 1:
            args[0] = "valueParameters";
            break;
         case 2:
            args[0] = "typeParameters";
            break;
         case 3:
            args[0] = "signatureErrors";
            break;
         default:
            args[0] = "returnType";
         }

         switch(index) {
         case 4:
            args[1] = "getReturnType";
            break;
         case 5:
            args[1] = "getValueParameters";
            break;
         case 6:
            args[1] = "getTypeParameters";
            break;
         case 7:
            args[1] = "getErrors";
            break;
         default:
            args[1] = "kotlin/reflect/jvm/internal/impl/load/java/components/SignaturePropagator$PropagatedSignature";
         }

         switch(index) {
         case 4:
         case 5:
         case 6:
         case 7:
            break;
         default:
            args[2] = "<init>";
         }

         String message = String.format(format, args);
         RuntimeException exception;
         // Return failures throw IllegalStateException and argument failures
         // IllegalArgumentException. Example: fail(5) gives "@NotNull method
         // ...SignaturePropagator$PropagatedSignature.getValueParameters must not return null".
         switch(index) {
         case 4:
         case 5:
         case 6:
         case 7:
            exception = new IllegalStateException(message);
            break;
         default:
            exception = new IllegalArgumentException(message);
         }

         throw exception;
      }

      @NotNull
      public List<String> getErrors() {
         // The constructor already rejects null, so this returns the stored list.
         List<String> errors = this.signatureErrors;
         if (errors == null) {
            fail(7);
         }

         return errors;
      }

      @Nullable
      public CallableMemberDescriptor getReceiverType() {
         // The only nullable component, so no check.
         return this.receiverType;
      }

      @NotNull
      public CallableMemberDescriptor getReturnType() {
         CallableMemberDescriptor type = this.returnType;
         if (type == null) {
            fail(4);
         }

         return type;
      }

      @NotNull
      public List<Result3> getValueParameters() {
         List<Result3> parameters = this.valueParameters;
         if (parameters == null) {
            fail(5);
         }

         return parameters;
      }

      @NotNull
      public List<TypeParameterRef> getTypeParameters() {
         List<TypeParameterRef> parameters = this.typeParameters;
         if (parameters == null) {
            fail(6);
         }

         return parameters;
      }

      public boolean isRecursive() {
         // Set by the constructor; EMPTY always passes false.
         return this.recursive;
      }
   }
}
