/*
 * Installs one composite Printer as the main Looper's message logger, so several printers can
 * watch message dispatch start lines ('>') and end lines ('<'). install keeps any logger already
 * set, read by reflection, as the first entry. addPrinter and removePrinter only queue changes
 * under the wrapper's lock. The wrapper applies additions when a dispatch starts and removals
 * after it ends, so the list is never changed while println iterates it. install must run before
 * addPrinter or removePrinter, because both lock on the wrapper.
 */
package unnamed;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Printer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 主线程MessageQueue出入队事件监听器。
 */
public final class LooperPrinterUtils {

    /**
     * Above this many printers, every dispatch line logs an error. It is a soft limit and never
     * blocks adding.
     */
    private static int maxPrinterCount = 5;

    private static boolean isInstall;

    private static WrapperPrinter wrapper;

    public static void install() {
        if (isInstall) {
            return;
        }
        isInstall = true;
        wrapper = new WrapperPrinter();
        // Read before setMessageLogging replaces it, so an existing logger keeps receiving lines
        // through the wrapper.
        sOriginLogging = getOriginalLogging();
        if (sOriginLogging != null) {
            wrapper.printers.add(sOriginLogging);
        }
        Looper.getMainLooper().setMessageLogging(wrapper);
    }

    public static void addPrinter(Printer printer) {

        if (printer == null) {
            return;
        }
        // Same lock that println takes, so the queued list and its flag change together. A printer
        // already queued is not queued twice.
        synchronized (wrapper) {
            if (!wrapper.pendingAdd.contains(printer)) {
                wrapper.pendingAdd.add(printer);
                wrapper.hasPendingAdd = true;
            }
        }
    }

    public static List<Printer> getPrinters() {
        return wrapper != null ? wrapper.printers : null;
    }

    public static void removePrinter(Printer printer) {
        if (printer == null) {
            return;
        }

        synchronized (wrapper) {
            if (!wrapper.pendingRemoval.contains(printer)) {
                wrapper.pendingRemoval.add(printer);
                wrapper.hasPendingRemoval = true;
            }
        }
    }

    private static Printer sOriginLogging;

    /**
     * Reads Looper's private mLogging field. Any reflection failure yields null, and install then
     * proceeds with an empty wrapper.
     */
    private static Printer getOriginalLogging() {
        Printer ret = null;
        try {
            Class<?> looperClass = Class.forName("android.os.Looper");
            Field field = looperClass.getDeclaredField("mLogging");

            field.setAccessible(true);
            ret = (Printer) field.get(Looper.getMainLooper());
        } catch (Exception e) {
            ret = null;
        }
        return ret;
    }

    public interface PrinterHook {
    }

    static class WrapperPrinter implements Printer {

        List<Printer> printers = new ArrayList<Printer>();
        List<Printer> pendingRemoval = new ArrayList<Printer>();
        List<Printer> pendingAdd = new ArrayList<Printer>();
        /**
         * Volatile flags let println skip the lock on the usual path, when nothing is queued.
         */
        volatile boolean hasPendingRemoval = false;
        volatile boolean hasPendingAdd = false;

        @Override
        public void println(String x) {
            if (TextUtils.isEmpty(x))
                return;
            // Queued printers join on a start line, before the message runs, so each one also sees
            // that message's matching end line.
            if (x.charAt(0) == '>' && hasPendingAdd) {
                synchronized (this) {
                    for (Printer printer : pendingAdd) {
                        if (!printers.contains(printer)) {
                            printers.add(printer);
                        }
                    }
                    pendingAdd.clear();
                    hasPendingAdd = false;
                }
            }
            if (printers.size() > maxPrinterCount) {
                Log.e("LooperPrinterUtils", "wrapper contains too many printer,please check if the useless printer have been removed");
            }
            for (Printer printer : printers) {
                if (printer != null) {
                    printer.println(x);
                }
            }
            // Removal waits for the end line, so a printer that saw a start line also sees its
            // end. It also cancels any still-queued add of the same printer.
            if (x.charAt(0) == '<' && hasPendingRemoval) {
                synchronized (this) {
                    for (Printer printer : pendingRemoval) {
                        printers.remove(printer);
                        pendingAdd.remove(printer);
                    }
                    pendingRemoval.clear();
                    hasPendingRemoval = false;
                }
            }
        }
    }

}
