/*
 * A Kotlin function object that casts its argument to ProfileData and returns
 * RendererHolder.convert of it; INSTANCE is a shared instance.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
class ResultMapper4 implements Function1 {
    public static final ResultMapper4 INSTANCE = new ResultMapper4();

    public ResultMapper4() {
    }

    @Override
    public Object invoke(Object profileData) {
        return RendererHolder.convert((ProfileData) profileData);
    }
}
