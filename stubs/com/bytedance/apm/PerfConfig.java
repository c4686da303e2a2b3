// Stands for the APM SDK's performance settings holder. The stand-in keeps nothing and reports
// nothing.
package com.bytedance.apm;

public class PerfConfig {
    public static void setReportMessage() {
    }
}
