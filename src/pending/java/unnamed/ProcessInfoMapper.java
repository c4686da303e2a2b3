/*
 * Function1 whose invoke casts its argument to BuiltIns and returns
 * ProcessInfoHolder.processInfo.getProcessInfo for it; INSTANCE is a ready shared instance.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
class ProcessInfoMapper implements Function1 {
    public static final ProcessInfoMapper INSTANCE = new ProcessInfoMapper();

    @Override
    public Object invoke(Object obj) {
        return ProcessInfoHolder.processInfo.getProcessInfo((BuiltIns) obj);
    }

    public ProcessInfoMapper() {
    }
}
