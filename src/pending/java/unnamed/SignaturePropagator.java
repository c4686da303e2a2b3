/*
 * Contract for producing a function's propagated signature (return type, optional receiver type,
 * value and type parameters, error list, stub flag) and for reporting signature errors.
 * PropagatedSignature holds the result; its constructor and getters null-check through an indexed
 * helper that builds a message naming the parameter or getter. INSTANCE returns the given types
 * and parameters unchanged with no errors and the stub flag false, and throws on any error report.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SignaturePropagator {
    @NotNull
    PropagatedSignature propagateSignature(
            @NotNull FunctionSignature method, @NotNull FunctionDescriptor owner, @NotNull KotlinTypeBase returnType, @Nullable KotlinTypeBase receiverType,
            @NotNull List<LayoutNode> valueParameters, @NotNull List<TypeParameter> typeParameters
    );

    void reportSignatureErrors(@NotNull CallableKind descriptor, @NotNull List<String> errors);

    /**
     * Immutable holder; the lists are stored by reference as passed in.
     */
    class PropagatedSignature {
        private final KotlinTypeBase returnType;
        private final KotlinTypeBase receiverType;
        private final List<LayoutNode> valueParameters;
        private final List<TypeParameter> typeParameters;
        private final List<String> errors;
        private final boolean stubFlag;

        public PropagatedSignature(
                @NotNull KotlinTypeBase returnType,
                @Nullable KotlinTypeBase receiverType,
                @NotNull List<LayoutNode> valueParameters,
                @NotNull List<TypeParameter> typeParameters,
                @NotNull List<String> errors,
                boolean stubFlag
        ) {
            // Indices 0 to 3 name returnType, valueParameters, typeParameters and signatureErrors
            // in the message; receiverType may be null.
            if (returnType == null) throwInvalidArgument(0);
            if (valueParameters == null) throwInvalidArgument(1);
            if (typeParameters == null) throwInvalidArgument(2);
            if (errors == null) throwInvalidArgument(3);
            this.returnType = returnType;
            this.receiverType = receiverType;
            this.valueParameters = valueParameters;
            this.typeParameters = typeParameters;
            this.errors = errors;
            this.stubFlag = stubFlag;
        }
        @NotNull
        public List<String> getErrors() {
            List<String> result = errors;
            // Indices 4 to 7 report the getter as having returned null, with IllegalStateException
            // instead of IllegalArgumentException.
            if (result == null) throwInvalidArgument(7);
            return result;
        }
        @Nullable
        public KotlinTypeBase getReceiverType() {
            return receiverType;
        }
        @NotNull
        public KotlinTypeBase getReturnType() {
            KotlinTypeBase result = returnType;
            if (result == null) throwInvalidArgument(4);
            return result;
        }

        @NotNull
        public List<LayoutNode> getValueParameters() {
            List<LayoutNode> result = valueParameters;
            if (result == null) throwInvalidArgument(5);
            return result;
        }

        @NotNull
        public List<TypeParameter> getTypeParameters() {
            List<TypeParameter> result = typeParameters;
            if (result == null) throwInvalidArgument(6);
            return result;
        }
        public boolean isStubFlag() {
            return stubFlag;
        }

        private static void throwInvalidArgument(int parameterNumber) {
            String format = parameterNumber != 4 && parameterNumber != 5 && parameterNumber != 6 && parameterNumber != 7
                    ? "Argument for @NotNull parameter '%s' of %s.%s must not be null"
                    : "@NotNull method %s.%s must not return null";
            // The array size matches the placeholder count: three for argument messages, two for
            // return messages.
            Object[] arguments = new Object[parameterNumber != 4 && parameterNumber != 5 && parameterNumber != 6 && parameterNumber != 7 ? 3 : 2];
            String className = "kotlin/reflect/jvm/internal/impl/load/java/components/SignaturePropagator$PropagatedSignature";
            switch (parameterNumber) {
                case 1:
                    arguments[0] = "valueParameters";
                    break;
                case 2:
                    arguments[0] = "typeParameters";
                    break;
                case 3:
                    arguments[0] = "signatureErrors";
                    break;
                case 4:
                case 5:
                case 6:
                case 7:
                    arguments[0] = className;
                    break;
                // Index 0, and any other unlisted index, is reported as returnType.
                default:
                    arguments[0] = "returnType";
                    break;
            }
            if (parameterNumber == 4)
                arguments[1] = "getReturnType";
            else if (parameterNumber == 5)
                arguments[1] = "getValueParameters";
            else if (parameterNumber == 6)
                arguments[1] = "getTypeParameters";
            else if (parameterNumber == 7)
                arguments[1] = "getErrors";
            else {
                arguments[1] = className;
            }
            if (parameterNumber != 4 && parameterNumber != 5 && parameterNumber != 6 && parameterNumber != 7)
                arguments[2] = "<init>";
            format = String.format(format, arguments);
            if (parameterNumber != 4 && parameterNumber != 5 && parameterNumber != 6 && parameterNumber != 7) {
                throw new IllegalArgumentException(format);
            } else {
                throw new IllegalStateException(format);
            }
        }
    }

    /**
     * Pass-through implementation: it validates its arguments and builds the result from them
     * directly, ignoring method and owner beyond their null checks.
     */
    SignaturePropagator INSTANCE = new SignaturePropagator() {
        @Override
        @NotNull
        public PropagatedSignature propagateSignature(
                @NotNull FunctionSignature method, @NotNull FunctionDescriptor owner, @NotNull KotlinTypeBase returnType, @Nullable KotlinTypeBase receiverType,
                @NotNull List<LayoutNode> valueParameters, @NotNull List<TypeParameter> typeParameters
        ) {
            if (method == null) throwNullArgument(0);
            if (owner == null) throwNullArgument(1);
            if (returnType == null) throwNullArgument(2);
            if (valueParameters == null) throwNullArgument(3);
            if (typeParameters == null) throwNullArgument(4);
            // Always an empty error list and stub flag false.
            return new PropagatedSignature(returnType, receiverType, valueParameters, typeParameters, Collections.<String>emptyList(), false);
        }

        @Override
        public void reportSignatureErrors(@NotNull CallableKind descriptor, @NotNull List<String> errors) {
            if (descriptor == null) throwNullArgument(5);
            if (errors == null) throwNullArgument(6);
            // Even with valid arguments this throws, so callers must not report errors through
            // INSTANCE.
            throw new UnsupportedOperationException("Should not be called");
        }

        // Indices 0 to 4 cover the propagation arguments and are labelled
        // resolvePropagatedSignature; 5 and 6 are labelled reportSignatureErrors. Every index ends
        // in IllegalArgumentException.
        private static void throwNullArgument(int parameterNumber) {
            Object[] arguments = new Object[3];
            String className = "kotlin/reflect/jvm/internal/impl/load/java/components/SignaturePropagator$1";
            switch (parameterNumber) {
                case 1:
                    arguments[0] = "owner";
                    break;
                case 2:
                    arguments[0] = "returnType";
                    break;
                case 3:
                    arguments[0] = "valueParameters";
                    break;
                case 4:
                    arguments[0] = "typeParameters";
                    break;
                case 5:
                    arguments[0] = "descriptor";
                    break;
                case 6:
                    arguments[0] = "signatureErrors";
                    break;
                default:
                    arguments[0] = "method";
                    break;
            }
            arguments[1] = className;
            if (parameterNumber != 5 &&
                    parameterNumber != 6) {
                arguments[2] = "resolvePropagatedSignature";
            }
            else {
                arguments[2] = "reportSignatureErrors";
            }
            String msg = String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", arguments);
            throw new IllegalArgumentException(msg);
        }
    };
}
