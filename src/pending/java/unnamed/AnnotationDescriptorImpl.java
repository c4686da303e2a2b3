/*
 * Holds an annotation's type, its named argument values and its source element in final fields and
 * returns them as given. The qualified name is delegated to DefaultImpls, and the string form
 * comes from DescriptorRenderer.
 */
package unnamed;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AnnotationDescriptorImpl implements AnnotationDescriptor {
    private final uo4 type;
    private final Map<Name, v41<?>> valueArguments;
    private final SourceElement source;

    public AnnotationDescriptorImpl(@NotNull uo4 annotationType, @NotNull Map<Name, v41<?>> valueArguments, @NotNull SourceElement source) {
        this.type = annotationType;
        this.valueArguments = valueArguments;
        this.source = source;
    }

    @Override
    @NotNull
    public Map<Name, v41<?>> getAllValueArguments() {
        // Returns the stored map itself, not a copy, so later changes to the caller's map show
        // through here.
        return this.valueArguments;
    }

    @Override
    @Nullable
    public FqName OooO0o0() {
        return DefaultImpls.OooO00o(this);
    }

    @Override
    @NotNull
    public SourceElement getSource() {
        return this.source;
    }

    @Override
    @NotNull
    public uo4 getType() {
        return this.type;
    }

    @Override
    public String toString() {
        return DescriptorRenderer.OooO0oo.renderAnnotation(this, null);
    }
}
