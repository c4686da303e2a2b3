package unnamed;

import com.bytedance.crash.CrashType;
import com.bytedance.crash.entity.Header;

/**
 * Marks a crash report's header with the kind of crash it reports.
 */
final class CrashDispatcher {
    static void dispatch(CrashJsonBuilder builder, Header header, CrashType crashType) {
        fillHeader(builder, header, crashType);
    }

    static void fillHeader(CrashJsonBuilder builder, Header header, CrashType crashType) {
        if (header != null && crashType != null) {
            JsonUtils.putIfNotNull(header.getJson(), "crash_type", crashType.getName());
            builder.setHeader(header);
        }
    }
}
