// Stand-in for the APM service interface (IEnsure) through which SDKs report states that should
// never happen and swallowed exceptions.
package com.bytedance.services.apm.api;

public interface IEnsure {
    void ensureNotReachHere(String message);

    void ensureNotReachHere(Throwable throwable, String message);

    void reportLogException(Throwable throwable);
}
