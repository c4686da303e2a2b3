/*
 * Native-crash CrashCollector that adds header data after the superclass handles each step: step 0
 * builds a common header with package info and attaches it to the builder and CrashDispatcher,
 * step 1 adds the device id and process tag, and step 2 adds device info.
 */
package unnamed;

import android.content.Context;

import com.bytedance.crash.CrashType;
import com.bytedance.crash.entity.Header;
import com.bytedance.crash.nativecrash.NativeCrashCollector;

class NativeCrashLogger extends CrashCollector {
    NativeCrashLogger(Context context, ActivityLifecycleTracker tracker, BatteryInfo listener) {
        super(CrashType.NATIVE, context, tracker, listener);
    }

    @Override
    public CrashJsonBuilder processStep(int step, CrashJsonBuilder builder) {
        builder = super.processStep(step, builder);
        // Steps 1 and 2 read the header through builder.getHeader(), which step 0 sets; other step
        // numbers add nothing here.
        if (step != 0) {
            if (step != 1) {
                if (step == 2) {
                    Header.putDeviceInfo(builder.getHeader());
                }
            } else {
                Header header = builder.getHeader();
                header.putDeviceId();
                header.putProcessTag();
            }
        } else {
            Header header = Header.createCommonHeader(this.context);
            header.putPackageInfo();
            builder.setHeader(header);
            CrashDispatcher.fillHeader(builder, header, this.crashType);
        }

        return builder;
    }

    @Override
    protected boolean shouldAddLogs() {
        return false;
    }

    @Override
    public int getStepCount() {
        return NativeCrashCollector.OooO0o0();
    }
}
