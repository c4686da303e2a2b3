/*
 * Base for variable descriptors that keep a mutable type and report no value parameters, type
 * parameters or receivers, and are not suspend. The constructor passes its arguments to the
 * superclass and then checks each @NotNull one, and the @NotNull getters check their results.
 * Every failed check goes through reportNull, which always throws. The return type is the
 * variable's own type, so a descriptor built with a null type must get setType before getType or
 * getReturnType is called.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class AbstractVariableDescriptor extends AbstractVariableBase implements ValueDescriptor {
    /**
     * May be null until setType is called; getType throws IllegalStateException while it is.
     */
    protected uo4 type;

    public AbstractVariableDescriptor(@NotNull TreeNode containingDeclaration, @NotNull AnnotationSet annotations, @NotNull Name name, @Nullable uo4 type, @NotNull SourceElement source) {
        // The superclass receives the arguments before the null checks run, so it sees a null
        // argument first.
        super(containingDeclaration, annotations, name, source);
        if (containingDeclaration == null) {
            reportNull(0);
        }
        if (annotations == null) {
            reportNull(1);
        }
        if (name == null) {
            reportNull(2);
        }
        if (source == null) {
            reportNull(3);
        }
        this.type = type;
    }

    // Throws for a null argument or return value that is declared @NotNull.
    private static void reportNull(int code) {
        String format;
        // Codes 4 to 10 stand for return values and use the two-placeholder message; every other
        // code, including 0, stands for a constructor argument and uses three placeholders.
        switch (code) {
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                format = "@NotNull method %s.%s must not return null";
                break;
            default:
                format = "Argument for @NotNull parameter '%s' of %s.%s must not be null";
                break;
        }
        int argCount;
        switch (code) {
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                argCount = 2;
                break;
            default:
                argCount = 3;
                break;
        }
        Object[] args = new Object[argCount];
        // The default branch gives code 0 the parameter name containingDeclaration.
        switch (code) {
            case 1:
                args[0] = "annotations";
                break;
            case 2:
                args[0] = "name";
                break;
            case 3:
                args[0] = "source";
                break;
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                args[0] = "kotlin/reflect/jvm/internal/impl/descriptors/impl/VariableDescriptorImpl";
                break;
            default:
                args[0] = "containingDeclaration";
                break;
        }
        // For return codes args[1] names the getter; for argument codes it holds the class path
        // and args[2] becomes <init>.
        switch (code) {
            case 4:
                args[1] = "getType";
                break;
            case 5:
                args[1] = "getOriginal";
                break;
            case 6:
                args[1] = "getValueParameters";
                break;
            case 7:
                args[1] = "getOverriddenDescriptors";
                break;
            case 8:
                args[1] = "getTypeParameters";
                break;
            case 9:
                args[1] = "getContextReceiverParameters";
                break;
            case 10:
                args[1] = "getReturnType";
                break;
            default:
                args[1] = "kotlin/reflect/jvm/internal/impl/descriptors/impl/VariableDescriptorImpl";
                break;
        }
        switch (code) {
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                break;
            default:
                args[2] = "<init>";
                break;
        }
        // For example, code 4 yields "@NotNull method
        // kotlin/reflect/jvm/internal/impl/descriptors/impl/VariableDescriptorImpl.getType must
        // not return null".
        String message = String.format(format, args);
        RuntimeException exception;
        // Return-value codes throw IllegalStateException, and argument codes throw
        // IllegalArgumentException.
        switch (code) {
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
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
    public List<ProfileData> getValueParameters() {
        // Collections.emptyList is a shared immutable list, so callers cannot add parameters to
        // it.
        List<ProfileData> emptyList = Collections.emptyList();
        if (emptyList == null) {
            reportNull(6);
        }
        return emptyList;
    }

    @Override
    public Resolvable2 getExtensionReceiverParameter() {
        // Always null here, so callers must handle a missing receiver.
        return null;
    }

    @Override
    public Resolvable2 getDispatchReceiverParameter() {
        return null;
    }

    @Override
    public boolean isSuspend() {
        return false;
    }

    @Override
    @NotNull
    public uo4 getReturnType() {
        // Goes through getType, so a null stored type throws there with code 4; code 10 is reached
        // only if an override of getType returns null.
        uo4 type = getType();
        if (type == null) {
            reportNull(10);
        }
        return type;
    }

    @Override
    @NotNull
    public uo4 getType() {
        uo4 currentType = this.type;
        if (currentType == null) {
            reportNull(4);
        }
        return currentType;
    }

    @Override
    @NotNull
    public List<TypeParameterRef> getTypeParameters() {
        List<TypeParameterRef> emptyList = Collections.emptyList();
        if (emptyList == null) {
            reportNull(8);
        }
        return emptyList;
    }

    /**
     * Nothing checks the new value, so passing null makes later getType calls throw.
     */
    public void setType(uo4 type) {
        this.type = type;
    }
}
