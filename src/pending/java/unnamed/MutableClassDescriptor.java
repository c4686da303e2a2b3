/*
 * Describes a class whose kind, inline flag, container, name, source and storage manager are fixed
 * by the constructor, while modality, visibility and type parameters are supplied later through
 * setters. The expected order is: construct, call setModality, setVisibility and
 * setTypeParameterDescriptors, then call initialize, which builds the type constructor from the
 * stored type parameters and supertypes. Getters for those late fields throw IllegalStateException
 * while the field is still null. The remaining queries answer with fixed values such as empty
 * scopes, empty annotations, no companion and no constructors. Every null-contract failure is
 * raised through throwNullArgumentError.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MutableClassDescriptor extends ClassDescriptorBase {
    private final StorageManager storageManager;
    private final ClassKind kind;
    /**
     * Returned by isInlineClass; isInline answers false regardless of this flag.
     */
    private final boolean inlineClassFlag;
    private DeclarationVisibility visibility;
    /**
     * Null until setModality is called; getModality throws until then.
     */
    private Visibility2 modality;
    /**
     * Null until initialize is called; getTypeConstructor throws until then.
     */
    private FunctionDescriptor3 typeConstructor;
    /**
     * Null until setTypeParameterDescriptors runs, and that setter allows only a single
     * assignment.
     */
    private List<TypeParameterRef> typeParameters;
    /**
     * Handed to the type constructor as it is by initialize; nothing in this class adds to it.
     */
    private final Collection<CallableMemberDescriptor> supertypes = new ArrayList<CallableMemberDescriptor>();

    /**
     * The non-null parameters are checked in declaration order with indices 0 to 4, so a null name
     * reports parameter 'name' even if later parameters are also null.
     */
    public MutableClassDescriptor(@NotNull TreeNode containingDeclaration, @NotNull ClassKind kind, boolean isInline, boolean isExternal, @NotNull Name name, @NotNull SourceElement source, @NotNull StorageManager storageManager) {
        if (containingDeclaration == null) {
            throwNullArgumentError(0);
        }
        if (kind == null) {
            throwNullArgumentError(1);
        }
        if (name == null) {
            throwNullArgumentError(2);
        }
        if (source == null) {
            throwNullArgumentError(3);
        }
        if (storageManager == null) {
            throwNullArgumentError(4);
        }
        super(storageManager, containingDeclaration, name, source, isExternal);
        this.storageManager = storageManager;
        this.kind = kind;
        this.inlineClassFlag = isInline;
    }

    /**
     * Turns an index into a ready-made exception and always throws it. Indices 5, 7, 8, 10, 11,
     * 13, 15, 17, 18 and 19 mark getters that returned null and yield IllegalStateException with a
     * two-argument message. Every other index marks a null argument and yields
     * IllegalArgumentException with three arguments: parameter name, class path and method.
     */
    private static void throwNullArgumentError(int index) {
        String format;
        switch (index) {
            case 5:
            case 7:
            case 8:
            case 10:
            case 11:
            case 13:
            case 15:
            case 17:
            case 18:
            case 19:
                format = "@NotNull method %s.%s must not return null";
                break;
            default:
                format = "Argument for @NotNull parameter '%s' of %s.%s must not be null";
                break;
        }
        // The array length must match the placeholders in the chosen format: two for getter
        // messages, three for argument messages.
        int argCount;
        switch (index) {
            case 5:
            case 7:
            case 8:
            case 10:
            case 11:
            case 13:
            case 15:
            case 17:
            case 18:
            case 19:
                argCount = 2;
                break;
            default:
                argCount = 3;
                break;
        }
        Object[] args = new Object[argCount];
        // For getter indices the first slot holds the class path. For argument indices it holds
        // the parameter name, and any index not listed, including 0, falls to
        // containingDeclaration.
        switch (index) {
            case 1:
                args[0] = "kind";
                break;
            case 2:
                args[0] = "name";
                break;
            case 3:
                args[0] = "source";
                break;
            case 4:
                args[0] = "storageManager";
                break;
            case 5:
            case 7:
            case 8:
            case 10:
            case 11:
            case 13:
            case 15:
            case 17:
            case 18:
            case 19:
                args[0] = "kotlin/reflect/jvm/internal/impl/descriptors/impl/MutableClassDescriptor";
                break;
            case 6:
                args[0] = "modality";
                break;
            case 9:
                args[0] = "visibility";
                break;
            case 12:
                args[0] = "supertype";
                break;
            case 14:
                args[0] = "typeParameters";
                break;
            case 16:
                args[0] = "kotlinTypeRefiner";
                break;
            default:
                args[0] = "containingDeclaration";
                break;
        }
        // The second slot holds the getter name for getter indices and the class path for every
        // other index.
        switch (index) {
            case 5:
                args[1] = "getAnnotations";
                break;
            case 7:
                args[1] = "getModality";
                break;
            case 8:
                args[1] = "getKind";
                break;
            case 10:
                args[1] = "getVisibility";
                break;
            case 11:
                args[1] = "getTypeConstructor";
                break;
            case 13:
                args[1] = "getConstructors";
                break;
            case 15:
                args[1] = "getDeclaredTypeParameters";
                break;
            case 17:
                args[1] = "getUnsubstitutedMemberScope";
                break;
            case 18:
                args[1] = "getStaticScope";
                break;
            case 19:
                args[1] = "getSealedSubclasses";
                break;
            default:
                args[1] = "kotlin/reflect/jvm/internal/impl/descriptors/impl/MutableClassDescriptor";
                break;
        }
        // Getter indices stop at two slots. For argument indices the third slot names the method
        // that takes the parameter, with <init> for 0 to 4 and for any unlisted index. Example:
        // index 2 becomes "Argument for @NotNull parameter 'name' of
        // kotlin/reflect/jvm/internal/impl/descriptors/impl/MutableClassDescriptor.<init> must not
        // be null".
        switch (index) {
            case 5:
            case 7:
            case 8:
            case 10:
            case 11:
            case 13:
            case 15:
            case 17:
            case 18:
            case 19:
                break;
            case 6:
                args[2] = "setModality";
                break;
            case 9:
                args[2] = "setVisibility";
                break;
            case 12:
                args[2] = "addSupertype";
                break;
            case 14:
                args[2] = "setTypeParameterDescriptors";
                break;
            case 16:
                args[2] = "getUnsubstitutedMemberScope";
                break;
            default:
                args[2] = "<init>";
                break;
        }
        String message = String.format(format, args);
        RuntimeException exception;
        switch (index) {
            case 5:
            case 7:
            case 8:
            case 10:
            case 11:
            case 13:
            case 15:
            case 17:
            case 18:
            case 19:
                exception = new IllegalStateException(message);
                break;
            default:
                exception = new IllegalArgumentException(message);
                break;
        }
        throw exception;
    }

    @Override
    @NotNull
    public ClassKind getKind() {
        ClassKind classKind = this.kind;
        if (classKind == null) {
            MutableClassDescriptor.throwNullArgumentError(8);
        }
        return classKind;
    }

    @Override
    @NotNull
    public FunctionDescriptor3 getTypeConstructor() {
        // Calling this before initialize throws IllegalStateException through index 11, because
        // typeConstructor is assigned only there.
        FunctionDescriptor3 functionDescriptor3 = this.typeConstructor;
        if (functionDescriptor3 == null) {
            MutableClassDescriptor.throwNullArgumentError(11);
        }
        return functionDescriptor3;
    }

    @Override
    @NotNull
    public List<TypeParameterRef> getDeclaredTypeParameters() {
        // Throws through index 15 until setTypeParameterDescriptors has run; after that it returns
        // the stored list itself, not a further copy.
        List<TypeParameterRef> list = this.typeParameters;
        if (list == null) {
            MutableClassDescriptor.throwNullArgumentError(15);
        }
        return list;
    }

    @Override
    @NotNull
    public Visibility2 getModality() {
        // Throws through index 7 until setModality has been called.
        Visibility2 visibility2 = this.modality;
        if (visibility2 == null) {
            MutableClassDescriptor.throwNullArgumentError(7);
        }
        return visibility2;
    }

    @Override
    public boolean isCompanion() {
        return false;
    }

    @Override
    public boolean isInlineClass() {
        return this.inlineClassFlag;
    }

    @Override
    @NotNull
    public Collection<LinkNode> getSealedSubclasses() {
        List<LinkNode> list = Collections.emptyList();
        if (list == null) {
            MutableClassDescriptor.throwNullArgumentError(19);
        }
        return list;
    }

    @Override
    @Nullable
    public Resolvable getContainingClass() {
        return null;
    }

    @Override
    @Nullable
    public InlineRepresentation<SimpleType> getInlineRepresentation() {
        return null;
    }

    @Override
    public boolean isFunInterface() {
        return false;
    }

    @Override
    public boolean isExpect() {
        return false;
    }

    @Override
    @NotNull
    public MemberScope2 getUnsubstitutedMemberScope(@NotNull Request2 kotlinTypeRefiner) {
        // kotlinTypeRefiner is checked for null (index 16) but does not affect the result: every
        // call gets the same empty scope.
        if (kotlinTypeRefiner == null) {
            MutableClassDescriptor.throwNullArgumentError(16);
        }
        MemberScope2.Empty scope = MemberScope2.Empty.INSTANCE;
        if (scope == null) {
            MutableClassDescriptor.throwNullArgumentError(17);
        }
        return scope;
    }

    @Override
    public boolean isData() {
        return false;
    }

    @Override
    @NotNull
    public MemberScope2 getStaticScope() {
        MemberScope2.Empty scope = MemberScope2.Empty.INSTANCE;
        if (scope == null) {
            MutableClassDescriptor.throwNullArgumentError(18);
        }
        return scope;
    }

    @Override
    @Nullable
    public LinkNode getCompanionObject() {
        return null;
    }

    @Override
    @NotNull
    public Annotations getAnnotations() {
        // Always the shared empty annotations; index 5 covers a null from that provider.
        Annotations annotations = Annotations.Companion.getEmpty();
        if (annotations == null) {
            MutableClassDescriptor.throwNullArgumentError(5);
        }
        return annotations;
    }

    @Override
    @NotNull
    public DeclarationVisibility getVisibility() {
        // Throws through index 10 until setVisibility has been called.
        DeclarationVisibility declarationVisibility = this.visibility;
        if (declarationVisibility == null) {
            MutableClassDescriptor.throwNullArgumentError(10);
        }
        return declarationVisibility;
    }

    @Override
    public boolean isInline() {
        return false;
    }

    public void initialize() {
        // Reads typeParameters and supertypes at this moment, so the setters must run first;
        // calling initialize again replaces the type constructor.
        this.typeConstructor = new MutableTypeConstructor(this, this.typeParameters, this.supertypes, this.storageManager);
        // Gives every constructor reported by getConstructors the class's default type as its
        // return type, and the cast requires each one to be a MutableConstructor. With the empty
        // set returned by this class, the loop does nothing.
        for (ConstructorElement constructor : this.getConstructors()) {
            ((MutableConstructor) constructor).setReturnType(this.getDefaultType());
        }
    }

    @Override
    public boolean isInner() {
        return false;
    }

    /**
     * A null value fails through index 6 as an IllegalArgumentException; repeated calls simply
     * overwrite the field.
     */
    public void setModality(@NotNull Visibility2 visibility2) {
        if (visibility2 == null) {
            MutableClassDescriptor.throwNullArgumentError(6);
        }
        this.modality = visibility2;
    }

    @Override
    @NotNull
    public Set<Resolvable> getConstructors() {
        Set<Resolvable> set = Collections.emptySet();
        if (set == null) {
            MutableClassDescriptor.throwNullArgumentError(13);
        }
        return set;
    }

    public void setTypeParameterDescriptors(@NotNull List<TypeParameterRef> list) {
        if (list == null) {
            MutableClassDescriptor.throwNullArgumentError(14);
        }
        // A second call throws IllegalStateException naming the class. The list is copied, so
        // later changes to the caller's list do not reach the descriptor.
        if (this.typeParameters != null) {
            throw new IllegalStateException("Type parameters are already set for " + this.getName());
        }
        this.typeParameters = new ArrayList<TypeParameterRef>(list);
    }

    public void setVisibility(@NotNull DeclarationVisibility declarationVisibility) {
        if (declarationVisibility == null) {
            MutableClassDescriptor.throwNullArgumentError(9);
        }
        // Unlike type parameters, visibility may be set repeatedly; a null value fails through
        // index 9.
        this.visibility = declarationVisibility;
    }

    @Override
    public boolean isValueClass() {
        return false;
    }

    @Override
    public String toString() {
        return DeclarationDescriptorBase.describe(this);
    }
}
