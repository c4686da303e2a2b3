/*
 * Describes a property declared in Java. create builds a declaration-kind instance, enhance makes
 * a copy with a new return type, accessors and receiver, and createSubstitutedCopy makes a copy
 * under a new owner, name and kind. Each public entry point checks its non-null arguments at run
 * time and reports the first null through throwArgumentError, using a fixed index that names the
 * argument and the method. An optional key-value pair is the only user data, and the const flag
 * only counts when the type passes the checks in isConst.
 */
package unnamed;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class JavaPropertyDescriptor extends PropertyBase implements RequestFactory2 {
    /**
     * Const request as given by the caller; isConst adds type checks before reporting it.
     */
    private final boolean isConstFlag;
    /**
     * Single key-value pair of user data; when null, getUserData answers null for every key.
     */
    @Nullable
    private final Pair2<CallableDescriptor.UserDataKey<?>, ?> compileTimeValue;

    @NotNull
    public static JavaPropertyDescriptor create(
        @NotNull TreeNode containingDeclaration,
        @NotNull AnnotationSet annotations,
        @NotNull Visibility2 modality,
        @NotNull DeclarationOwner visibility,
        boolean isVar,
        @NotNull Name name,
        @NotNull SourceElement source,
        boolean isConst
    ) {
        // Indices 7 to 12 make throwArgumentError name create as the failing method.
        if (containingDeclaration == null) {
            throwArgumentError(7);
        }

        if (annotations == null) {
            throwArgumentError(8);
        }

        if (modality == null) {
            throwArgumentError(9);
        }

        if (visibility == null) {
            throwArgumentError(10);
        }

        if (name == null) {
            throwArgumentError(11);
        }

        if (source == null) {
            throwArgumentError(12);
        }

        // A fresh declaration has no original and no user data.
        return new JavaPropertyDescriptor(containingDeclaration, annotations, modality, visibility, isVar, name, source, null, CallableDescriptor2.Kind.DECLARATION, isConst, null);
    }

    protected JavaPropertyDescriptor(
        @NotNull TreeNode containingDeclaration,
        @NotNull AnnotationSet annotations,
        @NotNull Visibility2 modality,
        @NotNull DeclarationOwner visibility,
        boolean isVar,
        @NotNull Name name,
        @NotNull SourceElement source,
        @Nullable PropertyDescriptor original,
        @NotNull CallableDescriptor2.Kind kind,
        boolean isConst,
        @Nullable Pair2<CallableDescriptor.UserDataKey<?>, ?> compileTimeValue
    ) {
        // Java requires the super call first, so the parent receives the arguments before the null
        // checks below can reject them; indices 0 to 6 report the constructor as the failing
        // method.
        super(containingDeclaration, original, annotations, modality, visibility, isVar, name, kind, source, false, false, false, false, false, false);
        if (containingDeclaration == null) {
            throwArgumentError(0);
        }

        if (annotations == null) {
            throwArgumentError(1);
        }

        if (modality == null) {
            throwArgumentError(2);
        }

        if (visibility == null) {
            throwArgumentError(3);
        }

        if (name == null) {
            throwArgumentError(4);
        }

        if (source == null) {
            throwArgumentError(5);
        }

        if (kind == null) {
            throwArgumentError(6);
        }

        this.isConstFlag = isConst;
        this.compileTimeValue = compileTimeValue;
    }

    @Override
    public boolean isSuspend() {
        return false;
    }

    @Override
    @Nullable
    public <V> V getUserData(CallableDescriptor.UserDataKey<V> key) {
        //noinspection unchecked
        return compileTimeValue != null && ((CallableDescriptor.UserDataKey<V>) compileTimeValue.getFirst()).equals(key) ? (V) compileTimeValue.getSecond() : null;
    }

    @Override
    @NotNull
    public RequestFactory2 enhance(
        @Nullable CallableMemberDescriptor enhancedReceiverType,
        @NotNull List<CallableMemberDescriptor> enhancedValueParameterTypes,
        @NotNull CallableMemberDescriptor enhancedReturnType,
        @Nullable Pair2<CallableDescriptor.UserDataKey<?>, ?> userData
    ) {
        if (enhancedValueParameterTypes == null) {
            throwArgumentError(19);
        }

        if (enhancedReturnType == null) {
            throwArgumentError(20);
        }

        // When this descriptor is its own original, null is passed so that the copy does not point
        // back at this instance.
        final PropertyDescriptor original = getOriginal() == this ? null : getOriginal();
        // The copy keeps owner, annotations, flags, name, source and kind, but takes userData as
        // its only user data in place of this descriptor's pair.
        JavaPropertyDescriptor copy = new JavaPropertyDescriptor(getOwner(), getAnnotations(), getModality(), getVisibility(), isVar(), getName(), getSource(), original, getKind(), isConstFlag, userData);
        PropertyGetter getter = getGetter();
        PropertyGetter newGetter = null;
        if (getter != null) {
            // The new getter belongs to the copy and links to the original's getter only when
            // there is an original; its return type becomes the enhanced one.
            newGetter = new PropertyGetter(copy, getter.getAnnotations(), getter.getModality(), getter.getVisibility(), getter.isDefault(), getter.isExternal(), getter.isInline(), getKind(), original == null ? null : original.getGetter(), getter.getSource()
            );
            newGetter.setInitialSignatureDescriptor(getter.getInitialSignatureDescriptor());
            newGetter.setReturnType(enhancedReturnType);
        }

        PropertySetter newSetter = null;
        PropertySetterDescriptor setter = getSetter();
        if (setter != null) {
            newSetter = new PropertySetter(copy, setter.getAnnotations(), setter.getModality(), setter.getVisibility(), setter.isDefault(), setter.isExternal(), setter.isInline(), getKind(), original == null ? null : original.getSetter(), setter.getSource()
            );
            newSetter.setInitialSignatureDescriptor(setter.getInitialSignatureDescriptor());
            // Reuses the old setter's first value parameter, so the setter must have at least one
            // value parameter or get(0) throws.
            newSetter.setValueParameter((ProfileData) setter.getValueParameters().get(0));
        }

        copy.initialize(newGetter, newSetter, getDispatchReceiver(), getExtensionReceiver());
        copy.setEnhancedReturnType(getEnhancedReturnType());
        // The default value is carried over only when a supplier is present.
        if (defaultValueSupplier != null) {
            copy.setDefaultValueSupplier(defaultValue, defaultValueSupplier);
        }

        copy.setDelegate(getDelegate());
        // A receiver parameter is built only when an enhanced receiver type is given; otherwise
        // the copy has none.
        ReceiverParameterDescriptor newReceiver = enhancedReceiverType == null ? null : SignatureUtils.enhanceReceiver(this, enhancedReceiverType, AnnotationSet.EMPTY.getDefault()
        );
        copy.setType(enhancedReturnType, getTypeParameters(), getValueParameters(), newReceiver, CollectionUtils7.emptyList());
        return copy;
    }

    @Override
    public boolean isConst() {
        CallableMemberDescriptor type = getType();
        // Const only when requested, the type is supported, and the type is either not dynamic or
        // primitive; a const request on an unsupported type reports false.
        return isConstFlag && TypeUtil.isSupportedType(type) && (!TypeChecks.isDynamic(type) || BuiltIns.isPrimitiveType(type));
    }

    @Override
    @NotNull
    protected PropertyBase createSubstitutedCopy(
        @NotNull TreeNode newOwner,
        @NotNull Visibility2 newModality,
        @NotNull DeclarationOwner newVisibility,
        @Nullable PropertyDescriptor original,
        @NotNull CallableDescriptor2.Kind kind,
        @NotNull Name newName,
        @NotNull SourceElement source
    ) {
        if (newOwner == null) {
            throwArgumentError(13);
        }
        if (newModality == null) {
            throwArgumentError(14);
        }
        if (newVisibility == null) {
            throwArgumentError(15);
        }
        if (kind == null) {
            throwArgumentError(16);
        }
        if (newName == null) {
            throwArgumentError(17);
        }
        if (source == null) {
            throwArgumentError(18);
        }
        // Annotations, var-ness, the const flag and user data carry over unchanged; indices 13 to
        // 18 name createSubstitutedCopy in the error.
        return new JavaPropertyDescriptor(newOwner, getAnnotations(), newModality, newVisibility, isVar(), newName, source, original, kind, this.isConstFlag, this.compileTimeValue);
    }

    private CallableMemberDescriptor type = null;

    @Override
    public void setInType(@NotNull CallableMemberDescriptor type) {
        // Index 22 names setInType and its inType argument.
        if (type == null) {
            throwArgumentError(22);
        }
        this.type = type;
    }

    /**
     * @param index 索引
     */
    private static void throwArgumentError(int index) {
        // Index 21 selects a message about a method returning null, uses two format arguments and
        // raises IllegalStateException. Every other index describes a null argument, uses three
        // format arguments and raises IllegalArgumentException.
        String message = index != 21
            ? "Argument for @NotNull parameter '%s' of %s.%s must not be null"
            : "@NotNull method %s.%s must not return null";
        Object[] args = new Object[index != 21 ? 3 : 2];
        // The first argument is the parameter name; index 0, index 7 and any unlisted index fall
        // to the default, containingDeclaration.
        switch (index) {
            case 1:
            case 8:
                args[0] = "annotations";
                break;
            case 2:
            case 9:
                args[0] = "modality";
                break;
            case 3:
            case 10:
                args[0] = "visibility";
                break;
            case 4:
            case 11:
                args[0] = "name";
                break;
            case 5:
            case 12:
            case 18:
                args[0] = "source";
                break;
            case 6:
            case 16:
                args[0] = "kind";
                break;
            case 19:
                args[0] = "enhancedValueParameterTypes";
                break;
            case 13:
                args[0] = "newOwner";
                break;
            case 14:
                args[0] = "newModality";
                break;
            case 15:
                args[0] = "newVisibility";
                break;
            case 17:
                args[0] = "newName";
                break;
            case 20:
                args[0] = "enhancedReturnType";
                break;
            case 21:
                args[0] = "kotlin/reflect/jvm/internal/impl/load/java/descriptors/JavaPropertyDescriptor";
                break;
            case 22:
                args[0] = "inType";
                break;
            default:
                args[0] = "containingDeclaration";
                break;
        }

        if (index != 21) {
            args[1] = "kotlin/reflect/jvm/internal/impl/load/java/descriptors/JavaPropertyDescriptor";
        } else {
            args[1] = "enhance";
        }

        // The third argument is the method: 7 to 12 give create, 13 to 18 give
        // createSubstitutedCopy, 19 and 20 give enhance, 22 gives setInType, and the default,
        // which covers 0 to 6, gives the constructor.
        switch (index) {
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
                args[2] = "create";
                break;
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
                args[2] = "createSubstitutedCopy";
                break;
            case 19:
            case 20:
                args[2] = "enhance";
                break;
            case 21:
                break;
            case 22:
                args[2] = "setInType";
                break;
            default:
                args[2] = "<init>";
                break;
        }

        // For example, index 9 yields a message naming parameter modality of method create, thrown
        // as IllegalArgumentException.
        String message2 = String.format(message, args);
        if (index != 21) {
            throw new IllegalArgumentException(message2);
        } else {
            throw new IllegalStateException(message2);
        }
    }
}
