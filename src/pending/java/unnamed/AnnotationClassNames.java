/*
 * Builds, once in a static initializer, the fully qualified names that the code compares against.
 * These cover Java's meta-annotations and built-in annotations, the JetBrains nullability and
 * mutability annotations, and Kotlin's metadata, read-only, mutable and internal JVM annotations.
 * Two of them also get a JVM type descriptor.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public final class AnnotationClassNames {

    public static final FqName metadataName;
    public static final String metadataDescriptor;

    public static final Name valueName;

    public static final FqName targetAnnotationName;
    public static final FqName elementTypeName;
    public static final FqName retentionName;
    public static final FqName retentionPolicyName;
    public static final FqName deprecatedName;
    public static final FqName documentedName;
    public static final FqName repeatableName;
    public static final FqName overrideName;
    public static final FqName notNullName;
    public static final FqName nullableName;
    public static final FqName mutableName;
    public static final FqName readOnlyName;
    public static final FqName kotlinReadOnlyName;
    public static final FqName kotlinMutableName;
    public static final FqName purelyImplementsName;
    public static final FqName jvmInternalPackageName;
    public static final FqName serializedIrName;
    public static final String serializedIrDescriptor;
    public static final FqName enhancedNullabilityName;
    public static final FqName enhancedMutabilityName;

    static {
        metadataName = new FqName("kotlin.Metadata");
        // The descriptor is L, then the internal class name, then a semicolon, the way a class
        // type appears in a JVM signature.
        metadataDescriptor = 'L' + InternalClassName.fromFqName(metadataName).getInternalName() + ';';

        // value is the element name Java uses for an annotation's single unnamed argument.
        valueName = Name.identifier("value");

        // Names taken from Class.getName follow the real classes; the others are written as string
        // literals.
        targetAnnotationName = new FqName(Target.class.getName());
        elementTypeName = new FqName(ElementType.class.getName());
        retentionName = new FqName(Retention.class.getName());
        retentionPolicyName = new FqName(RetentionPolicy.class.getName());

        deprecatedName = new FqName(Deprecated.class.getName());
        documentedName = new FqName(Documented.class.getName());
        repeatableName = new FqName("java.lang.annotation.Repeatable");

        overrideName = new FqName(Override.class.getName());

        notNullName = new FqName("org.jetbrains.annotations.NotNull");
        nullableName = new FqName("org.jetbrains.annotations.Nullable");
        mutableName = new FqName("org.jetbrains.annotations.Mutable");
        readOnlyName = new FqName("org.jetbrains.annotations.ReadOnly");

        kotlinReadOnlyName = new FqName("kotlin.annotations.jvm.ReadOnly");
        kotlinMutableName = new FqName("kotlin.annotations.jvm.Mutable");

        purelyImplementsName = new FqName("kotlin.jvm.PurelyImplements");

        // This is a package name, not an annotation; the three names after it lie inside that
        // package.
        jvmInternalPackageName = new FqName("kotlin.jvm.internal");
        serializedIrName = new FqName("kotlin.jvm.internal.SerializedIr");
        serializedIrDescriptor = 'L' + InternalClassName.fromFqName(serializedIrName).getInternalName() + ';';
        enhancedNullabilityName = new FqName("kotlin.jvm.internal.EnhancedNullability");
        enhancedMutabilityName = new FqName("kotlin.jvm.internal.EnhancedMutability");
    }
}
