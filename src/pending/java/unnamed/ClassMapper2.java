/*
 * Function object mapping a Class argument to ClassNames.nameOf of it, with a shared INSTANCE.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
class ClassMapper2 implements Function1 {
    public static final ClassMapper2 INSTANCE = new ClassMapper2();

    @Override
    public Object invoke(Object obj) {
        return ClassNames.nameOf((Class) obj);
    }

    public ClassMapper2() {}
}
