/*
 * Renders a Throwable, its suppressed exceptions and its cause chain into one string, in the
 * familiar printStackTrace layout. Long traces are cut to a head and a tail. An identity set
 * shared across the recursion stops cyclic cause chains.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public final class StackTraceFormatter {

    @NonNull
    public static String getStackTraceString(@NonNull final Throwable tr) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        try {
            printFullStackTrace(tr, pw);
            return sw.toString();
        } catch (Throwable e) {
        } finally {
            pw.close();
        }

        return "";
    }

    /**
     * When the trace exceeds maxStack, the first maxStack+1 frames and the last maxStack/2 frames
     * are printed. With 100 frames and maxStack 64, frames 0–64 print, then "skip 3 lines", then
     * frames 68–99. Each nested level halves maxStack with a floor of 10: 128, 64, 32, 16, 10, 10.
     */
    private static void printCause(
            Throwable tr,
            PrintWriter writer,
            StackTraceElement[] parentTrimmedStackTrace,
            String msgPrefix,
            String indentPrefix,
            Set<Throwable> dejaVu,
            int maxStack) {
        // The set compares by identity, so a throwable reached twice prints a marker instead of
        // recursing forever.
        if (dejaVu.contains(tr)) {
            writer.println("\t[CIRCULAR REFERENCE:" + tr + "]");
        } else {
            dejaVu.add(tr);
            StackTraceElement[] trace = tr.getStackTrace();
            boolean trunc = trace.length > maxStack;

            writer.println(indentPrefix + msgPrefix + tr);
            int i = 0;
            for (StackTraceElement traceElement : trace) {
                if (trunc && i > maxStack) {
                    writer.println(
                            "\t... skip "
                                    + (trace.length - i - maxStack / 2)
                                    + " lines");
                    break;
                } else {
                    writer.println("\tat " + traceElement);
                }
                i++;
            }
            if (trunc) {
                for (i = trace.length - maxStack / 2; i < trace.length; i++) {
                    writer.println("\tat " + trace[i]);
                }
            }
            // Suppressed entries get one more tab of indent; causes keep the current indent.
            for (Throwable se : tr.getSuppressed()) {
                printCause(
                        se, writer, trace, "Suppressed: ", indentPrefix + "\t", dejaVu, maxStack / 2 > 10 ? maxStack / 2 : 10);
            }
            Throwable ourCause = tr.getCause();
            if (ourCause != null) {
                printCause(ourCause, writer, trace, "Caused by: ", indentPrefix, dejaVu, maxStack / 2 > 10 ? maxStack / 2 : 10);
            }
        }
    }

    private static void printFullStackTrace(Throwable tr, PrintWriter writer) {
        if (tr == null || writer == null) {
            return;
        }
        Set<Throwable> dejaVu =
                Collections.newSetFromMap(new IdentityHashMap<Throwable, Boolean>());
        // The root is seeded so that a cause pointing back to it prints as circular.
        dejaVu.add(tr);

        writer.println(tr);
        // The top level truncates only above 384 frames. With 500 frames it prints frames 0–256,
        // then "skip 115 lines", then frames 372–499.
        int MAX_LEN = 128 * 3;
        StackTraceElement[] trace = tr.getStackTrace();
        boolean trunc = trace.length > MAX_LEN;

        int i = 0;
        for (StackTraceElement traceElement : trace) {
            if (trunc && i > 256) {
                writer.println(
                        "\t... skip " + (trace.length - i - 128) + " lines");
                break;
            } else {
                writer.println("\tat " + traceElement);
            }
            i++;
        }
        if (trunc) {
            for (i = trace.length - 128; i < trace.length; i++) {
                writer.println("\tat " + trace[i]);
            }
        }
        for (Throwable se : tr.getSuppressed()) {
            printCause(se, writer, trace, "Suppressed: ", "\t", dejaVu, 128);
        }
        Throwable ourCause = tr.getCause();
        if (ourCause != null) {
            printCause(ourCause, writer, trace, "Caused by: ", "", dejaVu, 128);
        }
    }

}
