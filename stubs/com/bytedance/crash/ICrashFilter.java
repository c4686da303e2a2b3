// Stand-in for the crash SDK's Java crash filter interface (ICrashFilter): false drops the crash.
package com.bytedance.crash;

public interface ICrashFilter {
    boolean onJavaCrashFilter(Throwable throwable, Thread thread);
}
