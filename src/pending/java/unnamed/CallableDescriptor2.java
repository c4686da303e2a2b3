/*
 * Descriptor contract for a callable member. It exposes its kind and its overridden descriptors
 * (through OooO0Oo), lets the override set be replaced, and can be copied with a new owner, kind
 * and optional override copying.
 */
package unnamed;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;

public interface CallableDescriptor2 extends ff0, MemberDeclaration {

    enum Kind {
        DECLARATION,
        FAKE_OVERRIDE,
        DELEGATION,
        SYNTHESIZED;

        public boolean isReal() {
            // Every kind except FAKE_OVERRIDE counts as real.
            return this != FAKE_OVERRIDE;
        }
    }

    void setOverriddenDescriptors(@NotNull Collection<? extends CallableDescriptor2> overriddenDescriptors);

    @NotNull
    @Override
    Collection<? extends CallableDescriptor2> OooO0Oo();

    @NotNull
    Kind getKind();

    @NotNull
    CallableDescriptor2 copyWith(TreeNode newOwner,
                                   Visibility2 newModality,
                                   DeclarationOwner newReceiverParameter,
                                   Kind kind,
                                   boolean copyOverrides);

    @NotNull
    CallableDescriptor2 copy2();
}
