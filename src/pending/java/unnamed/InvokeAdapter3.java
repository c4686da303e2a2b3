/*
 * Adapts ReportController.handleItem to a Kotlin Function1, casting each argument to
 * ReportController.Item and passing the stored controller.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
class InvokeAdapter3 implements Function1 {

    private final ReportController target;

    public InvokeAdapter3(ReportController target) {
        this.target = target;
    }

    @Override
    public Object invoke(Object object) {
        return ReportController.handleItem(target, (ReportController.Item) object);
    }
}
