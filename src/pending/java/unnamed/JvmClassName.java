/*
 * Holds a JVM internal class name (slash-separated package, '$' between nested classes) and
 * converts it to and from ClassId2 and FqName. Every factory goes through the private constructor,
 * which stores the string. Equality, hashing and toString all rest on that single string. Each
 * @NotNull check hands a fixed index to reportNullViolation, which builds a message naming the
 * parameter or method and always throws.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public class JvmClassName {
    private FqName fqName;
    private final String internalName;

    private JvmClassName(@NotNull String internalName) {
        if (internalName == null) {
            reportNullViolation(7);
        }
        this.internalName = internalName;
    }

    private static void reportNullViolation(int i) {
        String str;
        int argCount;
        if (i == 3 || i == 5) {
            str = "@NotNull method %s.%s must not return null";
        } else {
            switch (i) {
                case 8:
                case 9:
                case 10:
                    str = "@NotNull method %s.%s must not return null";
                    break;
                default:
                    str = "Argument for @NotNull parameter '%s' of %s.%s must not be null";
                    break;
            }
        }
        if (i == 3 || i == 5) {
            argCount = 2;
        } else {
            switch (i) {
                case 8:
                case 9:
                case 10:
                    argCount = 2;
                    break;
                default:
                    argCount = 3;
                    break;
            }
        }
        // Return-value messages use two format arguments (class, method) and argument messages use
        // three (parameter, class, method), which matches the array size.
        Object[] args = new Object[argCount];
        switch (i) {
            case 1:
            case 2:
                args[0] = "classId";
                break;
            case 3:
            case 5:
            case 8:
            case 9:
            case 10:
                args[0] = "kotlin/reflect/jvm/internal/impl/resolve/jvm/JvmClassName";
                break;
            case 4:
            case 6:
                args[0] = "fqName";
                break;
            default:
                args[0] = "internalName";
                break;
        }
        if (i != 3) {
            if (i != 5) {
                switch (i) {
                    case 8:
                        args[1] = "getFqNameForClassNameWithoutDollars";
                        break;
                    case 9:
                        args[1] = "getPackageFqName";
                        break;
                    case 10:
                        args[1] = "getInternalName";
                        break;
                    default:
                        args[1] = "kotlin/reflect/jvm/internal/impl/resolve/jvm/JvmClassName";
                        break;
                }
            } else {
                args[1] = "byFqNameWithoutInnerClasses";
            }
        } else {
            args[1] = "internalNameByClassId";
        }
        switch (i) {
            case 1:
                args[2] = "byClassId";
                break;
            case 2:
                args[2] = "internalNameByClassId";
                break;
            case 3:
            case 5:
            case 8:
            case 9:
            case 10:
                break;
            case 4:
            case 6:
                args[2] = "byFqNameWithoutInnerClasses";
                break;
            case 7:
                args[2] = "<init>";
                break;
            default:
                args[2] = "byInternalName";
                break;
        }
        String format = String.format(str, args);
        if (i != 3) {
            if (i != 5) {
                switch (i) {
                    case 8:
                    case 9:
                    case 10:
                        break;
                    default:
                        throw new IllegalArgumentException(format);
                }
            }
            throw new IllegalStateException(format);
        }
        throw new IllegalStateException(format);
    }

    @NotNull
    public static JvmClassName byClassId(@NotNull ClassId2 classId) {
        if (classId == null) {
            reportNullViolation(1);
        }
        return new JvmClassName(internalNameByClassId(classId));
    }

    @NotNull
    public static JvmClassName byFqNameWithoutInnerClasses(@NotNull FqName fqName) {
        if (fqName == null) {
            reportNullViolation(4);
        }
        // Every dot becomes a slash, so "a.b.Outer.Inner" gives "a/b/Outer/Inner". Nested classes
        // are not marked with '$' on this path, and the given FqName is kept on the instance.
        JvmClassName jvmClassName = new JvmClassName(fqName.OooO0O0().replace('.', '/'));
        jvmClassName.fqName = fqName;
        return jvmClassName;
    }

    @NotNull
    public static JvmClassName byInternalName(@NotNull String str) {
        if (str == null) {
            reportNullViolation(0);
        }
        return new JvmClassName(str);
    }

    @NotNull
    public static String internalNameByClassId(@NotNull ClassId2 classId) {
        String replace;
        String str;
        if (classId == null) {
            reportNullViolation(2);
        }
        // The relative class name's dots become '$' and the package's dots become '/'. For package
        // a.b and relative name Outer.Inner the result is "a/b/Outer$Inner". When
        // packageFqName.OooO0Oo() is true, only "Outer$Inner" is returned, with no leading slash.
        FqName packageFqName = classId.getPackageFqName();
        if (packageFqName.OooO0Oo()) {
            replace = classId.getRelativeClassName().OooO0O0().replace('.', '$');
        } else {
            replace = classId.getRelativeClassName().OooO0O0().replace('.', '$');
        }
        if (packageFqName.OooO0Oo()) {
            str = replace;
        } else {
            str = packageFqName.OooO0O0().replace('.', '/') + "/" + replace;
        }
        if (str == null) {
            reportNullViolation(3);
        }
        return str;
    }

    @NotNull
    public String getInternalName() {
        String str = this.internalName;
        if (str == null) {
            reportNullViolation(10);
        }
        return str;
    }

    @NotNull
    public FqName getFqNameForClassNameWithoutDollars() {
        // Only slashes are converted, so "a/b/Outer$Inner" gives "a.b.Outer$Inner" with the '$'
        // kept.
        return new FqName(this.internalName.replace('/', '.'));
    }

    @NotNull
    public FqName getPackageFqName() {
        // The package is everything before the last slash, so "a/b/C" gives a.b. A name with no
        // slash maps to the shared FqName.OooO0OO instance.
        int lastIndexOf = this.internalName.lastIndexOf("/");
        if (lastIndexOf == -1) {
            FqName root = FqName.OooO0OO;
            if (root == null) {
                reportNullViolation(9);
            }
            return root;
        }
        return new FqName(this.internalName.substring(0, lastIndexOf).replace('/', '.'));
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Exact class match plus the internal name decides equality; the fqName field plays no
        // part.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return this.internalName.equals(((JvmClassName) obj).internalName);
    }

    public int hashCode() {
        return this.internalName.hashCode();
    }

    @Override // java.lang.Object
    public String toString() {
        return this.internalName;
    }
}
