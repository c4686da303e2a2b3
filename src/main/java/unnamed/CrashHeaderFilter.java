/*
 * Builds crash reports of launch or Java type by letting the parent collector run each numbered
 * step and then adding header data. Step 0 creates the header, attaches it and dispatches it, and
 * steps 1, 2 and 5 read that attached header, so step 0 has to run before them.
 */
package unnamed;

import android.content.Context;

import com.bytedance.crash.CrashType;
import com.bytedance.crash.entity.Header;

class CrashHeaderFilter extends CrashCollector {

    CrashHeaderFilter(Context context, ActivityLifecycleTracker crashConfig, BatteryInfo crashListener, boolean isLaunch) {
        super(isLaunch ? CrashType.LAUNCH : CrashType.JAVA, context, crashConfig, crashListener);
    }

    @Override
    public CrashJsonBuilder processStep(int step, CrashJsonBuilder data) {
        CrashJsonBuilder crashJsonBuilder = super.processStep(step, data);
        // Steps other than 0, 1, 2 and 5 return the parent's result unchanged.
        switch (step) {
            case 0:
                Header header = Header.createCommonHeader(this.context);
                header.putPackageInfo();
                crashJsonBuilder.setHeader(header);
                CrashDispatcher.dispatch(crashJsonBuilder, header, this.crashType);
                break;
            case 1:
                Header header2 = crashJsonBuilder.getHeader();
                header2.putDeviceId();
                header2.putProcessTag();
                break;
            case 2:
                Header.putDeviceInfo(crashJsonBuilder.getHeader());
                break;
            case 5:
                Header.putSessionInfo(crashJsonBuilder.getHeader());
                break;
        }
        return crashJsonBuilder;
    }
}
