/*
 * Describes a callable declaration: its receivers, type and value parameters, return type,
 * overridden declarations and attached user data. Nullable getters mark the parts a callable may
 * lack, and every list getter is declared non-null.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface CallableDescriptor extends DeclarationDescriptor, Named, ModuleFactory<CallableDescriptor> {

    @Nullable
    Resolvable2 getDispatchReceiverParameter();

    @Nullable
    Resolvable2 getExtensionReceiverParameter();

    @NotNull
    List<Resolvable2> getContextReceiverParameters();

    @Nullable
    CallableMemberDescriptor getReturnType();

    @NotNull
    List<TypeParameterRef> getTypeParameters();

    @NotNull
    List<ProfileData> getValueParameters();

    boolean isSuspend();

    /**
     * Values are looked up by a typed key, so the key's type parameter fixes the type of the
     * result.
     */
    @Nullable
    <V> V getUserData(UserDataKey<V> key);

    @NotNull
    Collection<? extends CallableDescriptor> getOverriddenDescriptors();

    @NotNull
    CallableDescriptor copy();

    /**
     * Marker key type with no members, used only for typed lookups.
     */
    interface UserDataKey<V> {

    }
}
