/*
 * Kotlin Function1 adapter that casts its argument to FqName and passes it with the stored owner
 * to ReportController.transform.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
class ReportTransformer implements Function1 {
    private final ReportController owner;

    public ReportTransformer(ReportController owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke(Object obj) {
        return ReportController.transform(owner, (FqName) obj);
    }
}
