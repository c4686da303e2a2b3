/*
 * Adds two flags, hidden and hasDefaults, to the constructor data held by ClassConstructorBase.
 * createJavaConstructor makes a fresh declaration; createSubstitutedCopy checks the kind, builds
 * the copy through copyInstance and then carries both flags over; newRequest goes through that
 * path and then initializes the copy with new value-parameter and return types. Every @NotNull
 * parameter is checked by hand, and throwArgumentError turns a numeric index into the matching
 * exception message.
 */
package unnamed;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class JavaClassConstructor extends ClassConstructorBase implements RequestFactory2 {
    /**
     * Both flags stay null until their setter runs; getHasDefaults and isHidden unbox them, so
     * reading either before it is set throws NullPointerException.
     */
    private Boolean hasDefaults = null;

    @Override
    public boolean isHidden() {
        return hidden;
    }

    private Boolean hidden = null;

    @NotNull
    public static JavaClassConstructor createJavaConstructor(
            @NotNull LinkNode containingDeclaration,
            @NotNull AnnotationSet annotations,
            boolean isPrimary,
            @NotNull SourceElement source) {
        // Indices 4 to 6 make the error name this method, e.g. 5 reports parameter 'annotations'
        // of createJavaConstructor.
        if (containingDeclaration == null) {
            throwArgumentError(4);
        }
        if (annotations == null) {
            throwArgumentError(5);
        }
        if (source == null) {
            throwArgumentError(6);
        }
        // A new declaration has no original and always the kind DECLARATION.
        return new JavaClassConstructor(
                containingDeclaration,
                null,
                annotations,
                isPrimary,
                CallableDescriptor2.Kind.DECLARATION,
                source);
    }

    @Override
    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    @Override
    public void setHasDefaults(boolean hasDefaults) {
        this.hasDefaults = hasDefaults;
    }
    @Override
    public boolean getHasDefaults()
    {
        return this.hasDefaults;
    }
    @NotNull
    protected JavaClassConstructor copyInstance(
            @NotNull LinkNode newOwner,
            @Nullable JavaClassConstructor original,
            @NotNull CallableDescriptor2.Kind kind,
            @NotNull SourceElement source,
            @NotNull AnnotationSet annotations) {
        if (newOwner == null) {
            throwArgumentError(12);
        }
        if (kind == null) {
            throwArgumentError(13);
        }
        if (source == null) {
            throwArgumentError(14);
        }
        if (annotations == null) {
            throwArgumentError(15);
        }
        // isPrimary comes from this instance, so a copy keeps the primary flag of the constructor
        // it was made from.
        return new JavaClassConstructor(newOwner, original, annotations, isPrimary, kind, source);
    }

    @NotNull
    @Override
    protected JavaClassConstructor createSubstitutedCopy(
            @NotNull TreeNode newOwner,
            @Nullable FunctionDescriptor original,
            @NotNull CallableDescriptor2.Kind kind,
            @Nullable Name newName,
            @NotNull AnnotationSet annotations,
            @NotNull SourceElement source) {
        if (newOwner == null) {
            throwArgumentError(7);
        }
        if (kind == null) {
            throwArgumentError(8);
        }
        if (annotations == null) {
            throwArgumentError(9);
        }
        if (source == null) {
            throwArgumentError(10);
        }

        // Only DECLARATION and SYNTHESIZED are allowed; any other kind fails with an
        // IllegalStateException naming this descriptor, the new owner and the kind.
        if (kind != CallableDescriptor2.Kind.DECLARATION && kind != CallableDescriptor2.Kind.SYNTHESIZED) {
            throw new IllegalStateException("Attempt at creating a constructor that is not a declaration: " + "\ncopy from: " + this + "\nnewOwner: " + newOwner + "\nkind: " + kind);
        }

        // The casts require newOwner to be a LinkNode and original, when present, a
        // JavaClassConstructor; other types throw ClassCastException.
        JavaClassConstructor copy = copyInstance(
                (LinkNode) newOwner,
                (JavaClassConstructor) original,
                kind,
                source,
                annotations);
        // Flags are copied after copyInstance because the new instance starts with them null; both
        // must already be set on this instance, or unboxing throws.
        copy.setHasDefaults(getHasDefaults());
        copy.setHidden(isHidden());

        return copy;
    }
    @Override
    @NotNull
    public JavaClassConstructor newRequest(
            @Nullable CallableMemberDescriptor typeSubstitutor,
            @NotNull List<CallableMemberDescriptor> isHiddenForResolutionEverywhere,
            @NotNull CallableMemberDescriptor enhancedReturnType,
            @Nullable Pair2<CallableDescriptor.UserDataKey<?>, ?> userDataKeyuserDataValuePair) {
        if (isHiddenForResolutionEverywhere == null) {
            throwArgumentError(16);
        }
        if (enhancedReturnType == null) {
            throwArgumentError(17);
        }

        // Builds the copy with no original and this constructor's owner, kind, annotations and
        // source, so the kind check passes whenever this kind is DECLARATION or SYNTHESIZED.
        JavaClassConstructor copy = createSubstitutedCopy(getContainingDeclaration(), null, getKind(), null, getAnnotations(), getSource());

        // An extension receiver is made only when typeSubstitutor is given, with empty
        // annotations; otherwise the copy has none.
        ReceiverParameterDescriptor newExtensionReceivers = typeSubstitutor == null ? null : DescriptorFactory.createExtensionReceiverParameter(copy, typeSubstitutor, AnnotationSet.Companion.getEmpty());

        // Keeps the dispatch receiver, type parameters, modality and visibility, builds the copy's
        // value parameters from the given list and the existing ones, and makes enhancedReturnType
        // its return type.
        copy.initialize(newExtensionReceivers, getDispatchReceiverParameter(), CollectionUtils7.emptyList(),
                        getTypeParameters(),
                        ValueParameterUtils.copyValueParameters(isHiddenForResolutionEverywhere, getValueParameters(), copy),
                        enhancedReturnType,getModality(),getVisibility());


        // The optional pair adds one user-data entry, key first and value second.
        if (userDataKeyuserDataValuePair != null) {
            copy.putUserData(userDataKeyuserDataValuePair.getFirst(),userDataKeyuserDataValuePair.getSecond());
        }

        return copy;
    }

    protected JavaClassConstructor(
            @NotNull LinkNode containingDeclaration,
            @Nullable JavaClassConstructor original,
            @NotNull AnnotationSet annotations,
            boolean isPrimary,
            @NotNull CallableDescriptor2.Kind kind,
            @NotNull SourceElement source) {
        super(containingDeclaration, original, annotations, isPrimary, kind, source);
        // These checks run after super and use indices 0 to 3, which the method-name switch
        // reports as <init>.
        if (containingDeclaration == null) {
            throwArgumentError(0);
        }
        if (annotations == null) {
            throwArgumentError(1);
        }
        if (kind == null) {
            throwArgumentError(2);
        }
        if (source == null) {
            throwArgumentError(3);
        }
    }

    private static void throwArgumentError(int i) {
        // Indices 11 and 18 select the two-argument must-not-return-null message and end in
        // IllegalStateException; every other index gives a three-argument parameter message and
        // IllegalArgumentException.
        String format = i != 11 && i != 18 ? "Argument for @NotNull parameter '%s' of %s.%s must not be null" : "@NotNull method %s.%s must not return null";
        Object[] objArr = new Object[(i == 11 || i == 18) ? 2 : 3];
        // First argument is the parameter name, or for 11 and 18 the class path; the unlisted
        // indices 0 and 4 fall through to containingDeclaration.
        switch (i) {
            case 1:
            case 5:
            case 9:
            case 15:
                objArr[0] = "annotations";
                break;
            case 2:
            case 8:
            case 13:
                objArr[0] = "kind";
                break;
            case 3:
            case 6:
            case 10:
                objArr[0] = "source";
                break;
            case 7:
            case 12:
                objArr[0] = "newOwner";
                break;
            case 11:
                objArr[0] = "kotlin/reflect/jvm/internal/impl/load/java/descriptors/JavaClassConstructorDescriptor";
                break;
            case 14:
                objArr[0] = "sourceElement";
                break;
            case 16:
                objArr[0] = "enhancedValueParameterTypes";
                break;
            case 17:
                objArr[0] = "enhancedReturnType";
                break;
            case 18:
                objArr[0] = "kotlin/reflect/jvm/internal/impl/load/java/descriptors/JavaClassConstructorDescriptor";
                break;
            default:
                objArr[0] = "containingDeclaration";
                break;
        }
        if (i == 11) {
            objArr[1] = "createSubstitutedCopy";
        } else if (i != 18) {
            objArr[1] = "kotlin/reflect/jvm/internal/impl/load/java/descriptors/JavaClassConstructorDescriptor";
        } else {
            objArr[1] = "enhance";
        }
        // Third argument is the method, e.g. 7 gives 'newOwner' of the class path in
        // createSubstitutedCopy; 0 to 3 report <init>, and 12 to 15, raised from copyInstance,
        // report createDescriptor.
        switch (i) {
            case 4:
            case 5:
            case 6:
                objArr[2] = "createJavaConstructor";
                break;
            case 7:
            case 8:
            case 9:
            case 10:
                objArr[2] = "createSubstitutedCopy";
                break;
            case 11:
                break;
            case 12:
            case 13:
            case 14:
            case 15:
                objArr[2] = "createDescriptor";
                break;
            case 16:
            case 17:
                objArr[2] = "enhance";
                break;
            case 18:
                break;
            default:
                objArr[2] = "<init>";
                break;
        }
        format = String.format(format, objArr);
        if (i == 11 || i == 18) {
            throw new IllegalStateException(format);
        }
        throw new IllegalArgumentException(format);
    }
}
