/*
 * Describes a declaration with an optional compile-time value kept behind a ValueHolder, and
 * checks its non-null parameters in the constructor and in the two setters. A failed check goes
 * through throwNotNullViolation, which maps an index to a parameter name and method name for the
 * IllegalArgumentException message. setValueProvider or setLazyValueProvider installs the value,
 * and getCompileTimeValue reads it, returning null until one is set.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class ConstantDescriptor extends AbstractVariableDescriptor {
    private final boolean constant;
    protected Function0<ValueHolder<ValueWrapper<?>>> valueProvider;
    protected ValueHolder<ValueWrapper<?>> value;

    public ConstantDescriptor(@NotNull TreeNode containingDeclaration, @NotNull AnnotationSet annotations, @NotNull Name name, @Nullable CallableMemberDescriptor original, boolean constant, @NotNull SourceElement source) {
        // The superclass constructor runs before these checks, so it receives the arguments even
        // when one of them is null.
        super(containingDeclaration, annotations, name, original, source);
        if (containingDeclaration == null) {
            throwNotNullViolation(0);
        }
        if (annotations == null) {
            throwNotNullViolation(1);
        }
        if (name == null) {
            throwNotNullViolation(2);
        }
        if (source == null) {
            throwNotNullViolation(3);
        }
        this.constant = constant;
    }

    /**
     * Indexes 0 to 3 name the constructor parameters and 4 and 5 the setters' provider parameter;
     * for example, 5 gives parameter compileTimeInitializerFactory of setCompileTimeInitializer.
     */
    private static void throwNotNullViolation(int i) {
        String str;
        String str2;
        switch (i) {
            case 1:
                str = "annotations";
                break;
            case 2:
                str = "name";
                break;
            case 3:
                str = "source";
                break;
            case 4:
            case 5:
                str = "compileTimeInitializerFactory";
                break;
            default:
                str = "containingDeclaration";
                break;
        }
        switch (i) {
            case 4:
                str2 = "setCompileTimeInitializerFactory";
                break;
            case 5:
                str2 = "setCompileTimeInitializer";
                break;
            default:
                str2 = "<init>";
                break;
        }
        throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", str, "kotlin/reflect/jvm/internal/impl/descriptors/impl/VariableDescriptorWithInitializerImpl", str2));
    }

    @Override
    public boolean isLateInit() {
        return this.constant;
    }

    public void setValueProvider(@Nullable ValueHolder<ValueWrapper<?>> value, @NotNull Function0<ValueHolder<ValueWrapper<?>>> valueProvider) {
        if (valueProvider == null) {
            throwNotNullViolation(5);
        }
        this.valueProvider = valueProvider;
        // With no holder given, the provider is called at once and its result stored, so the call
        // is not put off until the first read.
        ValueHolder<ValueWrapper<?>> newValue = value;
        if (value == null) {
            newValue = this.valueProvider.invoke();
        }
        this.value = newValue;
    }

    public void setLazyValueProvider(@NotNull Function0<ValueHolder<ValueWrapper<?>>> provider) {
        if (provider == null) {
            throwNotNullViolation(4);
        }
        // Passing null makes setValueProvider invoke the provider immediately, once, during this
        // call.
        setValueProvider(null, provider);
    }

    @Override
    @Nullable
    public ValueWrapper<?> getCompileTimeValue() {
        ValueHolder<ValueWrapper<?>> holder = this.value;
        if (holder != null) {
            // The holder is invoked on every read; any caching is left to the holder itself.
            return holder.invoke();
        }
        return null;
    }
}
