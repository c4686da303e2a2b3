/*
 * Describes a Java-declared method as a function descriptor that carries a stable/synthesized flag
 * pair and an isCopy marker. createDeclaredMethod builds a declaration-kind instance. initialize
 * delegates to the base class and records whether FunctionChecks passed. createSubstitutedCopy
 * builds new instances that carry the same flags, and enhance builds a copy with new types. The
 * constructor, createDeclaredMethod, initialize, createSubstitutedCopy and enhance each check
 * their @NotNull arguments and report failures through $$$reportNull$$$0, whose integer code picks
 * the parameter and method named in the exception. flags starts null, so setFlags must run before
 * isStable, isSynthesized or createSubstitutedCopy.
 */
package unnamed;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class JavaMethodDescriptorImpl extends FunctionDescriptorBase implements JavaCallableDescriptor {

    /**
     * Typed keys for user data: each constant is its own anonymous-subclass instance, with the
     * value type fixed by the generic argument (LayoutNode here, Boolean for IS_STABLE_KEY).
     */
    public static final CallableDescriptor.UserDataKey<LayoutNode> SIGNATURE_KEY =
            new CallableDescriptor.UserDataKey<LayoutNode>() {};

    public static final CallableDescriptor.UserDataKey<Boolean> IS_STABLE_KEY =
            new CallableDescriptor.UserDataKey<Boolean>() {};

    /**
     * Stays null until setFlags runs; isStable, isSynthesized and createSubstitutedCopy
     * dereference it, so calling them first throws NullPointerException.
     */
    private StabilityFlags flags = null;

    /**
     * Set at construction and passed unchanged to every substituted copy.
     */
    private final boolean isCopy;

    /**
     * One constant for each combination of the two booleans, so a flag pair is stored as a single
     * shared enum value.
     */
    private enum StabilityFlags {
        NON_STABLE_DECLARED(false, false),
        STABLE_DECLARED(true, false),
        NON_STABLE_SYNTHESIZED(false, true),
        STABLE_SYNTHESIZED(true, true);

        public final boolean isStable;

        public final boolean isSynthesized;

        StabilityFlags(boolean isStable, boolean isSynthesized) {
            this.isStable = isStable;
            this.isSynthesized = isSynthesized;
        }

        @NotNull
        public static StabilityFlags get(boolean isStable, boolean isSynthesized) {
            StabilityFlags result;
            if (isStable) {
                if (isSynthesized) {
                    result = STABLE_SYNTHESIZED;
                } else {
                    result = STABLE_DECLARED;
                }
            } else {
                if (isSynthesized) {
                    result = NON_STABLE_SYNTHESIZED;
                } else {
                    result = NON_STABLE_DECLARED;
                }
            }
            // noinspection ConstantConditions
            if (result == null) {
                $$$reportNull$$$0(0);
            }
            return result;
        }

        /**
         * Ignores v and throws IllegalStateException with a fixed message.
         */
        private static void $$$reportNull$$$0(int v) {
            String s =
                    String.format(
                            "@NotNull method %s.%s must not return null",
                            "kotlin/reflect/jvm/internal/impl/load/java/descriptors/JavaMethodDescriptor$ParameterNamesStatus",
                            "get");
            throw new IllegalStateException(s);
        }
    }

    // Builds the message for a null argument (or, for 13, 18 and 21, a null return value) and throws.
    private static void $$$reportNull$$$0(int v) {
        // Codes 13, 18 and 21 select the two-slot return-value template; every other code uses the
        // three-slot argument template.
        String s =
                v != 13 && v != 18 && v != 21
                        ? "Argument for @NotNull parameter '%s' of %s.%s must not be null"
                        : "@NotNull method %s.%s must not return null";
        Object[] args = new Object[v != 13 && v != 18 && v != 21 ? 3 : 2];
        // First slot: the parameter name, or the class path for return codes; code 0 and any
        // unlisted code fall to default and name containingDeclaration.
        switch (v) {
            case 1:
            case 6:
            case 16:
                args[0] = "annotations";
                break;
            case 2:
            case 7:
                args[0] = "name";
                break;
            case 3:
            case 15:
                args[0] = "kind";
                break;
            case 4:
            case 8:
            case 17:
                args[0] = "source";
                break;
            case 9:
                args[0] = "contextReceiverParameters";
                break;
            case 10:
                args[0] = "typeParameters";
                break;
            case 11:
                args[0] = "unsubstitutedValueParameters";
                break;
            case 12:
                args[0] = "visibility";
                break;
            case 13:
            case 18:
            case 21:
                args[0] = "kotlin/reflect/jvm/internal/impl/load/java/descriptors/JavaMethodDescriptor";
                break;
            case 14:
                args[0] = "newOwner";
                break;
            case 19:
                args[0] = "enhancedValueParameterTypes";
                break;
            case 20:
                args[0] = "enhancedReturnType";
                break;
            default:
                args[0] = "containingDeclaration";
                break;
        }
        // Second slot: the class path for argument codes, or initialize, createSubstitutedCopy or
        // enhance for codes 13, 18 and 21 respectively.
        if (v != 13) {
            if (v != 18) {
                if (v != 21) {
                    args[1] = "kotlin/reflect/jvm/internal/impl/load/java/descriptors/JavaMethodDescriptor";
                } else {
                    args[1] = "enhance";
                }
            } else {
                args[1] = "createSubstitutedCopy";
            }
        } else {
            args[1] = "initialize";
        }
        // Third slot, argument codes only: the method that owns the parameter, with default
        // meaning the constructor (<init>). For example, code 7 gives "Argument for @NotNull
        // parameter 'name' of .../JavaMethodDescriptor.createJavaMethod must not be null".
        switch (v) {
            case 5:
            case 6:
            case 7:
            case 8:
                args[2] = "createJavaMethod";
                break;
            case 9:
            case 10:
            case 11:
            case 12:
                args[2] = "initialize";
                break;
            case 13:
            case 18:
            case 21:
                break;
            case 14:
            case 15:
            case 16:
            case 17:
                args[2] = "createSubstitutedCopy";
                break;
            case 19:
            case 20:
                args[2] = "enhance";
                break;
            default:
                args[2] = "<init>";
                break;
        }
        String message = String.format(s, args);
        // Argument failures throw IllegalArgumentException; return-value failures throw
        // IllegalStateException.
        throw v != 13 && v != 18 && v != 21
                ? new IllegalArgumentException(message)
                : new IllegalStateException(message);
    }

    /**
     * Each required argument that is null throws with a code from 0 to 4 before the base
     * constructor receives it.
     */
    protected JavaMethodDescriptorImpl(
            @NotNull Descriptor containingDeclaration,
            @Nullable Creatable original,
            @NotNull Annotations annotations,
            @NotNull Request2 name,
            @NotNull CallableMember.Kind kind,
            @NotNull BaseVisibilityModel source,
            boolean isCopy) {
        // noinspection ConstantConditions
        if (containingDeclaration == null) {
            $$$reportNull$$$0(0);
        }
        // noinspection ConstantConditions
        if (annotations == null) {
            $$$reportNull$$$0(1);
        }
        // noinspection ConstantConditions
        if (name == null) {
            $$$reportNull$$$0(2);
        }
        // noinspection ConstantConditions
        if (kind == null) {
            $$$reportNull$$$0(3);
        }
        // noinspection ConstantConditions
        if (source == null) {
            $$$reportNull$$$0(4);
        }
        super(containingDeclaration, original, annotations, name, kind, source);
        this.isCopy = isCopy;
    }

    @NotNull
    public static JavaMethodDescriptorImpl createDeclaredMethod(
            @NotNull Descriptor containingDeclaration,
            @NotNull Annotations annotations,
            @NotNull Request2 name,
            @NotNull BaseVisibilityModel source,
            boolean isNotFromKotlin) {
        // noinspection ConstantConditions
        if (containingDeclaration == null) {
            $$$reportNull$$$0(5);
        }
        // noinspection ConstantConditions
        if (annotations == null) {
            $$$reportNull$$$0(6);
        }
        // noinspection ConstantConditions
        if (name == null) {
            $$$reportNull$$$0(7);
        }
        // noinspection ConstantConditions
        if (source == null) {
            $$$reportNull$$$0(8);
        }
        // Always a DECLARATION-kind descriptor with no original, and the boolean argument becomes
        // isCopy; flags stays unset, so callers must call setFlags before reading the flags.
        JavaMethodDescriptorImpl result =
                new JavaMethodDescriptorImpl(
                        containingDeclaration,
                        null,
                        annotations,
                        name,
                        CallableMember.Kind.DECLARATION,
                        source,
                        isNotFromKotlin);
        return result;
    }

    @Override
    public boolean isStable() {
        return flags.isStable;
    }

    @NotNull
    @Override
    public FunctionDescriptorBase initialize(
            @Nullable ReceiverParameter extensionReceiverParameter,
            @Nullable ReceiverParameter dispatchReceiverParameter,
            @NotNull List<ReceiverParameter> contextReceiverParameters,
            @NotNull List<? extends TypeParameter> typeParameters,
            @NotNull List<LayoutNode> unsubstitutedValueParameters,
            @Nullable KotlinTypeBase returnType,
            @Nullable MemberModality modality,
            @NotNull Visibility2 visibility,
            @Nullable Map<? extends CallableDescriptor.UserDataKey<?>, ?> userDataMap) {
        // noinspection ConstantConditions
        if (contextReceiverParameters == null) {
            $$$reportNull$$$0(9);
        }
        // noinspection ConstantConditions
        if (typeParameters == null) {
            $$$reportNull$$$0(10);
        }
        // noinspection ConstantConditions
        if (unsubstitutedValueParameters == null) {
            $$$reportNull$$$0(11);
        }
        // noinspection ConstantConditions
        if (visibility == null) {
            $$$reportNull$$$0(12);
        }
        // The base class fills in the descriptor first; FunctionChecks then checks the finished
        // result and the outcome is stored through setCheckPassed.
        FunctionDescriptorBase result =
                super.initialize(
                        extensionReceiverParameter,
                        dispatchReceiverParameter,
                        contextReceiverParameters,
                        typeParameters,
                        unsubstitutedValueParameters,
                        returnType,
                        modality,
                        visibility,
                        userDataMap);
        setCheckPassed(FunctionChecks.Companion.check(result).isSuccess());
        // noinspection ConstantConditions
        if (result == null) {
            $$$reportNull$$$0(13);
        }
        return result;
    }

    @NotNull
    @Override
    protected JavaMethodDescriptorImpl createSubstitutedCopy(
            @NotNull Descriptor newOwner,
            @Nullable Copyable original,
            @NotNull CallableMember.Kind kind,
            @Nullable Request2 newName,
            @NotNull Annotations annotations,
            @NotNull BaseVisibilityModel source) {
        // noinspection ConstantConditions
        if (newOwner == null) {
            $$$reportNull$$$0(14);
        }
        // noinspection ConstantConditions
        if (kind == null) {
            $$$reportNull$$$0(15);
        }
        // noinspection ConstantConditions
        if (annotations == null) {
            $$$reportNull$$$0(16);
        }
        // noinspection ConstantConditions
        if (source == null) {
            $$$reportNull$$$0(17);
        }
        JavaMethodDescriptorImpl copy;
        // The copy takes the given owner, original, kind, annotations and source, keeps this
        // descriptor's name when newName is null, and inherits isCopy.
        copy =
                new JavaMethodDescriptorImpl(
                        newOwner,
                        (Creatable) original,
                        annotations,
                        newName == null ? getName() : newName,
                        kind,
                        source,
                        this.isCopy);
        // Flags are copied here because the constructor leaves them null; this requires this
        // descriptor's own flags to be set already.
        copy.setFlags(isStable(), isSynthesized());
        return copy;
    }

    @NotNull
    @Override
    public JavaMethodDescriptorImpl enhance(
            @Nullable KotlinTypeBase receiverType,
            @NotNull List<KotlinTypeBase> enhancedValueParameterTypes,
            @NotNull KotlinTypeBase enhancedReturnType,
            @Nullable EventData<CallableDescriptor.UserDataKey<?>, ?> userDataChange) {
        // noinspection ConstantConditions
        if (enhancedValueParameterTypes == null) {
            $$$reportNull$$$0(19);
        }
        // noinspection ConstantConditions
        if (enhancedReturnType == null) {
            $$$reportNull$$$0(20);
        }
        // Pairs the enhanced types with this method's current value parameters to build the
        // replacement parameter list, owned by this descriptor.
        List<LayoutNode> newValueParameters =
                ValueParameterCopier.copyValueParameters(
                        enhancedValueParameterTypes,
                        this.getValueParameters(),
                        this);
        // A null receiverType gives no extension receiver; otherwise a receiver is created with
        // empty annotations.
        ReceiverParameter receiver = receiverType == null
                ? null
                : DescriptorFactory.createExtensionReceiverParameter(this, receiverType, Annotations.Companion.getEmpty());

        // The copy builder replaces the value parameters, return type and receiver, keeps the
        // source element and drops the link to the original before building.
        JavaMethodDescriptorImpl enhanced =
                (JavaMethodDescriptorImpl)
                        this.newCopyBuilder().setValueParameters(newValueParameters)
                                .setReturnType(enhancedReturnType)
                                .setExtensionReceiver(receiver)
                                .preserveSourceElement()
                                .dropOriginal().build();
        // The optional user-data pair is written onto the new copy, not onto this descriptor.
        if (userDataChange != null) {
            enhanced.putUserData(userDataChange.getFirst(), userDataChange.getSecond());
        }
        // noinspection ConstantConditions
        if (enhanced == null) {
            $$$reportNull$$$0(21);
        }
        return enhanced;
    }

    /**
     * The only writer of flags; call it after construction and before any flag read or
     * substitution.
     */
    public void setFlags(boolean isStable, boolean isSynthesized) {
        this.flags = StabilityFlags.get(isStable, isSynthesized);
    }

    @Override
    public boolean isSynthesized() {
        return flags.isSynthesized;
    }
}
