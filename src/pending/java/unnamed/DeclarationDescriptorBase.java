/*
 * Base for named, annotated tree nodes that keeps a non-null name and renders itself through
 * describe. Null arguments and null results are reported by $$$reportNull$$$0, which always
 * throws, with a message built from the index it receives.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public abstract class DeclarationDescriptorBase extends Declaration implements TreeNode {
    @NotNull
    private final dv5 name;

    public DeclarationDescriptorBase(@NotNull AnnotationSet annotations, @NotNull dv5 name) {
        super(annotations);

        // Java requires super(annotations) to run first, so a null annotations value reaches the
        // superclass before this check throws.
        if (annotations == null) {
            $$$reportNull$$$0(0);
        }

        if (name == null) {
            $$$reportNull$$$0(1);
        }

        this.name = name;
    }

    private static void $$$reportNull$$$0(int i) {
        // Indexes 2, 3, 5 and 6 are null returns and give an IllegalStateException with two format
        // slots, while 0, 1 and 4 are null arguments and give an IllegalArgumentException with
        // three.
        String str = (i == 2 || i == 3 || i == 5 || i == 6)
                ? "@NotNull method %s.%s must not return null"
                : "Argument for @NotNull parameter '%s' of %s.%s must not be null";
        Object[] objArr = new Object[(i == 2 || i == 3 || i == 5 || i == 6)
                ? 2 : 3];
        // For example, index 1 builds Argument for @NotNull parameter 'name' of <class
        // path>.<init> must not be null, and index 2 builds @NotNull method <class path>.getName
        // must not return null.
        switch (i) {
            case 1:
                objArr[0] = "name";
                break;
            case 2:
            case 3:
            case 5:
            case 6:
                objArr[0] = "kotlin/reflect/jvm/internal/impl/descriptors/impl/DeclarationDescriptorImpl";
                break;
            case 4:
                objArr[0] = "descriptor";
                break;
            default:
                objArr[0] = "annotations";
                break;
        }
        if (i != 2) {
            if (i != 3) {
                if (i == 5 || i == 6) {
                    objArr[1] = "toString";
                } else {
                    objArr[1] = "kotlin/reflect/jvm/internal/impl/descriptors/impl/DeclarationDescriptorImpl";
                }
            } else {
                objArr[1] = "getOriginal";
            }
        } else {
            objArr[1] = "getName";
        }
        if (i == 2 || i == 3) {
            // do nothing
        } else if (i != 4) {
            if (i == 5 || i == 6) {
                // do nothing
            } else {
                objArr[2] = "<init>";
            }
        } else {
            objArr[2] = "toString";
        }
        String format = String.format(str, objArr);
        throw (i == 2 || i == 3 || i == 5 || i == 6) ? new IllegalStateException(format) : new IllegalArgumentException(format);
    }

    @NotNull
    public static String describe(@NotNull TreeNode descriptor) {
        if (descriptor == null) {
            $$$reportNull$$$0(4);
        }

        String render;
        try {
            // Success gives the renderer's text followed by [SimpleName@hex identity hash], e.g.
            // ...[Foo@1b6d3586]. The identity hash means an overridden hashCode cannot change this
            // text.
            render = gp1.OooOO0O.Oooo0oO(descriptor)
                    + "[" + descriptor.getClass().getSimpleName()
                    + "@" + Integer.toHexString(System.identityHashCode(descriptor)) + "]";
        } catch (Throwable th) {
            // Any Throwable from rendering, even an Error, falls back to the simple class name and
            // getName(), joined by a space.
            render = descriptor.getClass().getSimpleName() + " " + descriptor.getName();
            if (render == null) {
                $$$reportNull$$$0(6);
            }
            return render;
        }
        if (render == null) {
            $$$reportNull$$$0(5);
        }

        return render;
    }

    @Override
    @NotNull
    public TreeNode resolve() {
        return this;
    }

    @Override
    @NotNull
    public dv5 getName() {
        dv5 name = this.name;
        if (name == null) {
            $$$reportNull$$$0(2);
        }

        return name;
    }

    @Override
    public String toString() {
        return describe(this);
    }
}
