/*
 * Read-only contract for a function declaration: an optional extension receiver, a return type,
 * overridden members, type parameters and a suspend flag; substitute derives another instance from
 * a Request2.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface FunctionDescriptor3 extends DeclarationDescriptor
{

    @Nullable
    public abstract Annotated getExtensionReceiverParameter();

    @NotNull
    public abstract BuiltIns getReturnType();

    @NotNull
    public abstract Collection<CallableMemberDescriptor> getOverriddenDescriptors();

    @NotNull
    public abstract FunctionDescriptor3 substitute(@NotNull Request2 request2);

    @NotNull
    public abstract List<TypeParameterRef> getParameters();

    public abstract boolean isSuspend();
}
