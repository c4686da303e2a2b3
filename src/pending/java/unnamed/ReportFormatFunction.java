/*
 * Wraps ReportFormatter.format as a stateless Kotlin Function1 shared through INSTANCE; invoke
 * casts its argument to CallableDescriptor2, so any other type throws ClassCastException.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
class ReportFormatFunction implements Function1 {
    public static final ReportFormatFunction INSTANCE = new ReportFormatFunction();

    public ReportFormatFunction() {
    }

    @Override
    public Object invoke(Object callableDescriptor) {
        return ReportFormatter.format((CallableDescriptor2) callableDescriptor);
    }
}
