/*
 * Builds type-parameter descriptors whose bounds are collected in two phases. While the instance
 * is uninitialized, addOverriddenDescriptor appends bounds; markInitialized then seals it, and
 * only after that may computeSupertypes read the list. The factories chain createWithDefaultBound
 * to createWithoutCallback to createForFurtherModification to the private constructor, each
 * filling in defaults for the arguments it omits. Calling in the wrong order raises
 * IllegalStateException. A null argument to an annotated parameter is rejected through
 * throwNotNullViolation2, which turns a numeric code into a named message.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TypeParameterDescriptorImpl extends AbstractTypeParameterDescriptor
{
    /**
     * Receives descriptors passed to reportSupertypeLoopError; when null, those reports are
     * dropped. createWithoutCallback always passes null here.
     */
    @Nullable
    private final Function1<CallableMemberDescriptor, Void> overriddenCallback;
    /**
     * Bounds in insertion order, sized for the one entry that createWithDefaultBound adds.
     * computeSupertypes returns this same list object.
     */
    private final List<CallableMemberDescriptor> overriddenDescriptors = new ArrayList<CallableMemberDescriptor>(1);
    /**
     * False while bounds may be added and true once markInitialized runs; nothing sets it back to
     * false.
     */
    private boolean initialized = false;

    /**
     * Each null check passes its own code, 19 to 25, so the message names the offending parameter;
     * overriddenCallback is the only argument allowed to be null.
     */
    private TypeParameterDescriptorImpl(@NotNull TreeNode containingDeclaration, @NotNull AnnotationSet annotations, boolean reified, @NotNull DeclarationRef variance, @NotNull Name name, int index, @NotNull SourceElement source, @Nullable Function1<CallableMemberDescriptor, Void> overriddenCallback, @NotNull Visibility supertypeLoopsChecker, @NotNull StorageManager2 storageManager)
    {
        if (containingDeclaration == null)
            throwNotNullViolation2(19);
        if (annotations == null)
            throwNotNullViolation2(20);
        if (variance == null)
            throwNotNullViolation2(21);
        if (name == null)
            throwNotNullViolation2(22);
        if (source == null)
            throwNotNullViolation2(23);
        if (supertypeLoopsChecker == null)
            throwNotNullViolation2(24);
        if (storageManager == null)
            throwNotNullViolation2(25);
        // Because the checks come first, a null argument is reported by name before the superclass
        // receives it.
        super(storageManager, containingDeclaration, annotations, name, variance, reified, index, source, supertypeLoopsChecker);
        this.overriddenCallback = overriddenCallback;
    }

    /**
     * Returns an uninitialized instance. The caller must add any bounds and then call
     * markInitialized before computeSupertypes; otherwise that read throws IllegalStateException.
     */
    public static TypeParameterDescriptorImpl createForFurtherModification(@NotNull TreeNode containingDeclaration, @NotNull AnnotationSet annotations, boolean reified, @NotNull DeclarationRef variance, @NotNull Name name, int index, @NotNull SourceElement source, @Nullable Function1<CallableMemberDescriptor, Void> overriddenCallback, @NotNull Visibility supertypeLoopsChecker, @NotNull StorageManager2 storageManager)
    {
        if (containingDeclaration == null)
            throwNotNullViolation2(12);
        if (annotations == null)
            throwNotNullViolation2(13);
        if (variance == null)
            throwNotNullViolation2(14);
        if (name == null)
            throwNotNullViolation2(15);
        if (source == null)
            throwNotNullViolation2(16);
        if (supertypeLoopsChecker == null)
            throwNotNullViolation2(17);
        if (storageManager == null)
            throwNotNullViolation2(18);
        return new TypeParameterDescriptorImpl(containingDeclaration, annotations, reified, variance, name, index, source, overriddenCallback, supertypeLoopsChecker, storageManager);
    }

    /**
     * Produces a ready-to-use parameter with no source element and the default bound from the
     * built-ins reachable from containingDeclaration. It is sealed before it is returned, so any
     * later addOverriddenDescriptor call on it throws.
     */
    @NotNull
    public static TypeParameterRef createWithDefaultBound(@NotNull TreeNode containingDeclaration, @NotNull AnnotationSet annotations, boolean reified, @NotNull DeclarationRef variance, @NotNull Name name, int index, @NotNull StorageManager2 storageManager)
    {
        if (containingDeclaration == null)
            throwNotNullViolation2(0);
        if (annotations == null)
            throwNotNullViolation2(1);
        if (variance == null)
            throwNotNullViolation2(2);
        if (name == null)
            throwNotNullViolation2(3);
        if (storageManager == null)
            throwNotNullViolation2(4);
        TypeParameterDescriptorImpl typeParameterDescriptorImpl = createWithoutCallback(containingDeclaration, annotations, reified, variance, name, index, SourceElement.NO_SOURCE, storageManager);
        typeParameterDescriptorImpl.addOverriddenDescriptor(ResultMapper.getBuiltIns(containingDeclaration).getDefaultBound());
        typeParameterDescriptorImpl.markInitialized();
        return typeParameterDescriptorImpl;
    }

    /**
     * Supplies no callback and Visibility.Empty.INSTANCE as the loops checker, so supertype-loop
     * reports on the result are ignored; the instance is still uninitialized.
     */
    public static TypeParameterDescriptorImpl createWithoutCallback(@NotNull TreeNode containingDeclaration, @NotNull AnnotationSet annotations, boolean reified, @NotNull DeclarationRef variance, @NotNull Name name, int index, @NotNull SourceElement source, @NotNull StorageManager2 storageManager)
    {
        if (containingDeclaration == null)
            throwNotNullViolation2(6);
        if (annotations == null)
            throwNotNullViolation2(7);
        if (variance == null)
            throwNotNullViolation2(8);
        if (name == null)
            throwNotNullViolation2(9);
        if (source == null)
            throwNotNullViolation2(10);
        if (storageManager == null)
            throwNotNullViolation2(11);
        return createForFurtherModification(containingDeclaration, annotations, reified, variance, name, index, source, null, Visibility.Empty.INSTANCE, storageManager);
    }

    /**
     * Descriptors that TypeChecks.isError flags are skipped silently, so the bound list can end up
     * shorter than the number of additions, or even empty.
     */
    private void addOverridden(CallableMemberDescriptor typeParameterDescriptor)
    {
        if (TypeChecks.isError(typeParameterDescriptor))
        {
            return;
        } else
        {
            overriddenDescriptors.add(typeParameterDescriptor);
            return;
        }
    }

    /**
     * Guards the read phase; the message includes describeForError so the failing parameter can be
     * located.
     */
    private void checkInitialized()
    {
        if (!initialized)
            throw new IllegalStateException((new StringBuilder()).append("Type parameter descriptor is not initialized: ").append(describeForError()).toString());
        else
            return;
    }

    /**
     * Guards the write phase and is used by both addOverriddenDescriptor and markInitialized.
     */
    private void checkNotInitialized()
    {
        if (initialized)
            throw new IllegalStateException((new StringBuilder()).append("Type parameter descriptor is already initialized: ").append(describeForError()).toString());
        else
            return;
    }

    /**
     * Builds the parameter name, then " declared in ", then ItemUtils.describe of the owner, for
     * use in both state errors.
     */
    private String describeForError()
    {
        return (new StringBuilder()).append(getName()).append(" declared in ").append(ItemUtils.describe(getOwner())).toString();
    }

    /**
     * A null argument fails with code 27. Otherwise the descriptor goes to overriddenCallback if
     * one was given and is ignored if not.
     */
    @Override
    protected void reportSupertypeLoopError(@NotNull CallableMemberDescriptor typeParameterDescriptor2)
    {
        if (typeParameterDescriptor2 == null)
            throwNotNullViolation2(27);
        if (overriddenCallback == null)
            return;
        else
            overriddenCallback.invoke(typeParameterDescriptor2);
        return;
    }

    /**
     * Allowed only before markInitialized, and afterwards it throws IllegalStateException; a null
     * bound fails with code 26 before that check.
     */
    public void addOverriddenDescriptor(@NotNull CallableMemberDescriptor typeParameterDescriptor)
    {
        if (typeParameterDescriptor == null)
            throwNotNullViolation2(26);
        checkNotInitialized();
        addOverridden(typeParameterDescriptor);
    }

    /**
     * Requires the initialized state and returns the internal list itself, not a copy. Because
     * additions are blocked after sealing, this class no longer adds to it.
     */
    @Override
    @NotNull
    protected List<CallableMemberDescriptor> computeSupertypes()
    {
        checkInitialized();
        List<CallableMemberDescriptor> list = overriddenDescriptors;
        if (list == null)
            throwNotNullViolation2(28);
        return list;
    }

    public boolean isInitialized()
    {
        return initialized;
    }

    /**
     * A second call throws, so each instance can be sealed only once.
     */
    public void markInitialized()
    {
        checkNotInitialized();
        initialized = true;
    }

    /**
     * Maps a call-site code to a message and throws. Codes 5 and 28 use the return-value template
     * with two arguments and throw IllegalStateException; every other code uses the parameter
     * template with three arguments and throws IllegalArgumentException.
     */
    private static void throwNotNullViolation2(int i)
    {
        Object aobj[];
        Object obj;
        String format;
        String s;
        int j;
        if (i == 5 || i == 28)
            format = "@NotNull method %s.%s must not return null";
        else
            format = "Argument for @NotNull parameter '%s' of %s.%s must not be null";
        if (i == 5 || i == 28)
            j = 2;
        else
            j = 3;
        aobj = new Object[j];
        // First slot holds the parameter name for argument codes, or the class path for codes 5
        // and 28. The default branch covers 0, 6, 12 and 19, all of which give
        // "containingDeclaration".
        switch (i)
        {
        default:
            obj = "containingDeclaration";
            break;

        case 1:
        case 7:
        case 13:
        case 20:
            obj = "annotations";
            break;

        case 10:
        case 16:
        case 23:
            obj = "source";
            break;

        case 2:
        case 8:
        case 14:
        case 21:
            obj = "variance";
            break;

        case 4:
        case 11:
        case 18:
        case 25:
            obj = "storageManager";
            break;

        case 5:
        case 28:
            obj = "kotlin/reflect/jvm/internal/impl/descriptors/impl/TypeParameterDescriptorImpl";
            break;

        case 3:
        case 9:
        case 15:
        case 22:
            obj = "name";
            break;

        case 17:
            obj = "supertypeLoopsResolver";
            break;

        case 24:
            obj = "supertypeLoopsChecker";
            break;

        case 26:
            obj = "bound";
            break;

        case 27:
            obj = "type";
            break;
        }
        aobj[0] = obj;
        // Second slot holds the class path, except "resolveUpperBounds" for 28 and
        // "createWithDefaultBound" for 5.
        if (i != 5)
        {
            switch (i)
            {
            default:
                aobj[1] = "kotlin/reflect/jvm/internal/impl/descriptors/impl/TypeParameterDescriptorImpl";
                break;

            case 28:
                aobj[1] = "resolveUpperBounds";
                break;
            }
        } else
        {
            aobj[1] = "createWithDefaultBound";
        }
        // Third slot holds the method name. Codes 5 and 28 leave it out because their array has
        // only two entries, and the default branch covers codes 0 to 4.
        switch (i)
        {
        case 5:
        case 28:
            break;

        case 6:
        case 7:
        case 8:
        case 9:
        case 10:
        case 11:
        case 12:
        case 13:
        case 14:
        case 15:
        case 16:
        case 17:
        case 18:
            aobj[2] = "createForFurtherModification";
            break;

        case 19:
        case 20:
        case 21:
        case 22:
        case 23:
        case 24:
        case 25:
            aobj[2] = "<init>";
            break;

        case 26:
            aobj[2] = "addUpperBound";
            break;

        case 27:
            aobj[2] = "reportSupertypeLoopError";
            break;

        default:
            aobj[2] = "createWithDefaultBound";
            break;
        }
        // For example, code 20 gives "Argument for @NotNull parameter 'annotations' of
        // kotlin/reflect/jvm/internal/impl/descriptors/impl/TypeParameterDescriptorImpl.<init>
        // must not be null", and code 28 gives "@NotNull method
        // kotlin/reflect/jvm/internal/impl/descriptors/impl/TypeParameterDescriptorImpl.resolveUpperBounds
        // must not return null".
        s = String.format(format, aobj);
        if (i == 5 || i == 28)
            throw new IllegalStateException(s);
        else
            throw new IllegalArgumentException(s);
    }
}
