/*
 * Kotlin Function1 singleton that casts its argument to DescriptorRenderOptions and returns
 * Renderer.render's result. An argument of another type throws ClassCastException.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
class ResultInvoker3 implements Function1 {
    public static final ResultInvoker3 INSTANCE = new ResultInvoker3();

    @Override
    public Object invoke(Object obj) {
        return Renderer.render((DescriptorRenderOptions) obj);
    }

    public ResultInvoker3() {}
}
