package com.draberen.applogdeviceid;

import com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException;

/**
 * The status a failed request is reported with: the HTTP status of an HttpResponseException,
 * otherwise 1 (failed without a status).
 */
public class ConvertIOException {

    /**
     * ipInfo[0] gets the server address when the message carries one in front ("address|reason").
     */
    public static int ConvertIOExceptionToStatus(Throwable throwable, String[] ipInfo) {
        if (throwable != null && ipInfo != null && ipInfo.length > 0 && throwable.getMessage() != null) {
            String[] parts = throwable.getMessage().split("\\|");
            if (parts.length >= 2) {
                ipInfo[0] = parts[0];
            }
        }
        if (throwable instanceof HttpResponseException) {
            return ((HttpResponseException) throwable).getStatusCode();
        }
        return 1;
    }
}
