/*
 * Contract for a function declaration that adds function-only flags, substitution and copying to
 * CallableDescriptor2. Copies are made through newCopyBuilder: each Builder setter returns a
 * builder so calls chain, and build produces the result. Several results are nullable, so callers
 * must check substitute, getInitialSignatureDescriptor and build.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface FunctionDescriptor extends CallableDescriptor2 {
    @NotNull
    FunctionDescriptor getOriginal();

    @Override
    @NotNull
    TreeNode getReturnType();

    @Nullable
    FunctionDescriptor substitute(@NotNull Config substitutor);

    @Override
    @NotNull
    Collection<? extends FunctionDescriptor> getOverriddenDescriptors();

    @NotNull
    FunctionDescriptor.Builder<? extends FunctionDescriptor> newCopyBuilder();

    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    boolean isSuspend();

    boolean isHiddenToOvercomeSignatureClash();

    @Nullable
    FunctionDescriptor getInitialSignatureDescriptor();

    boolean hasStableParameterNames();

    /**
     * D is the descriptor type build returns, so subtypes keep their own type through a chain of
     * setter calls.
     */
    public interface Builder<D extends FunctionDescriptor> {
        @NotNull
        Builder<D> setVisibility(@NotNull Visibility2 visibility);

        @NotNull
        Builder<D> copy();

        @NotNull
        Builder<D> setTypeParameters(@NotNull List<TypeParameterRef> parameters);

        /**
         * Both receiver setters accept null.
         */
        @NotNull
        Builder<D> setDispatchReceiverParameter(@Nullable Resolvable2 parameter);

        @NotNull
        Builder<D> setOwner(@NotNull DeclarationOwner owner);

        @NotNull
        Builder<D> setModality(@NotNull Modality modality);

        @NotNull
        Builder<D> setExtensionReceiverParameter(@Nullable Resolvable2 parameter);

        @NotNull
        Builder<D> setPreserveSource();

        @NotNull
        Builder<D> setAnnotations(@NotNull AnnotationSet annotations);

        @NotNull
        Builder<D> hide();

        @NotNull
        Builder<D> setReturnType(@NotNull TreeNode type);

        @NotNull
        Builder<D> setCopyOverrides(@NotNull CallableDescriptor2.Builder builder);

        @NotNull
        Builder<D> setOriginal(@Nullable CallableDescriptor2 original);

        /**
         * The key's type parameter ties the stored value's type to the key.
         */
        @NotNull
        <V> Builder<D> putUserData(@NotNull CallableDescriptor.UserDataKey<V> key, V value);

        @NotNull
        Builder<D> makeSynthetic();

        @NotNull
        Builder<D> setFlag(boolean flag);

        @NotNull
        Builder<D> setSource(@NotNull CallableMemberDescriptor source);

        @NotNull
        Builder<D> setValueParameters(@NotNull List<ValueParameterRef> parameters);

        @NotNull
        Builder<D> setName(@NotNull Name name);

        @NotNull
        Builder<D> setSubstitution();

        /**
         * Nullable, so a chain of setters does not guarantee a descriptor.
         */
        @Nullable
        D build();
    }
}
