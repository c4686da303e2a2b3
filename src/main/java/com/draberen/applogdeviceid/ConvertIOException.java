package com.draberen.applogdeviceid;

/**
 * Turns a failed request's exception into the status code the network monitor reports: 0 when
 * there was none, 1 for any failure (the monitor then adds the exception's message). The remote
 * IP slot is left as it is.
 */
public class ConvertIOException {

    public static int ConvertIOExceptionToStatus(Throwable throwable, String[] remoteIp) {
        return throwable == null ? 0 : 1;
    }
}
