/*
 * Interface extending hf0 and e0a whose members return i27 values, an i27 collection, an f27 list,
 * nullable k27 and s27 values and two nullable zh2 values; OooO0OO_4 takes a non-null bp9.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface i27 extends hf0, e0a {
    @NotNull
    i27 OooO00o_5();

    i27 OooO0OO_4(@NotNull bp9 input);

    @Override
    @NotNull
    Collection<? extends i27> OooO0Oo();

    @NotNull
    List<f27> OooOo00();

    @Nullable
    zh2 Oooo0o();

    @Nullable
    k27 getGetter();

    @Nullable
    s27 getSetter();

    @Nullable
    zh2 o00oO0o();
}
