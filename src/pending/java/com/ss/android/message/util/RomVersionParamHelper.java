/*
 * Exposes one static getter that returns ReflectionLock.getReflectionValue() unchanged.
 */
package com.ss.android.message.util;

import unnamed.ReflectionLock;

public class RomVersionParamHelper {
    public static String getParameter() {
        return ReflectionLock.getReflectionValue();
    }
}
