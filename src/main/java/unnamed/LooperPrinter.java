/*
 * Replaces the main Looper's message-logging printer with a wrapper that passes each dispatch log
 * line to several printers, keeping whatever printer was set before. install must run first,
 * because addPrinter and removePrinter lock on the wrapper, which is null until then. Additions
 * wait in a pending list and join when the next line starting with '>' arrives. Removals wait
 * until a line starting with '<' has been delivered, so the printer set stays fixed between the
 * start and end lines of one message.
 */
package unnamed;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Printer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class LooperPrinter {

    /**
     * Printer that was on the main Looper before install, read by reflection; it stays first in
     * the wrapper's list so its output continues.
     */
    private static Printer originalPrinter;

    private static PrinterWrapper wrapper;

    private static boolean installed = false;

    /**
     * Only a warning threshold: exceeding it logs an error but every printer is still called.
     */
    private static int maxPrinters = 5;

    public interface LooperHook {
    }

    public static void removePrinter(Printer printer) {
        synchronized (wrapper) {
            // Repeated removal requests for the same printer are ignored; the printer keeps
            // receiving lines until the end of the current message.
            if (printer != null && !wrapper.tempPrinters.contains(printer)) {
                wrapper.tempPrinters.add(printer);
                wrapper.removeOnEnd = true;
            }
        }
    }

    public static void addPrinter(Printer printer) {
        synchronized (wrapper) {
            // The printer is not called until the next start line, so it never sees an end line
            // without its matching start.
            if (printer != null && !wrapper.pendingPrinters.contains(printer)) {
                wrapper.pendingPrinters.add(printer);
                wrapper.addOnStart = true;
            }
        }
    }

    /**
     * The temp list holds queued removals and the pending list holds queued additions; the
     * volatile flags let println skip locking when nothing is queued.
     */
    static class PrinterWrapper implements Printer {
        List<Printer> printers = new ArrayList();
        List<Printer> tempPrinters = new ArrayList();
        List<Printer> pendingPrinters = new ArrayList();
        volatile boolean removeOnEnd = false;
        volatile boolean addOnStart = false;

        @Override
        public void println(String s) {
            if(TextUtils.isEmpty(s)) {
                return;
            }
            // '>' marks the start of a message dispatch, '<' its end
            if(s.charAt(0) == '>' && addOnStart) {
                synchronized (this) {
                    for(Printer p : pendingPrinters) {
                        // Guards against adding a printer twice if it was already active when
                        // addPrinter was called again.
                        if(!printers.contains(p)) {
                            printers.add(p);
                        }
                    }
                    pendingPrinters.clear();
                    addOnStart = false;
                }
            }
            if(printers.size() > maxPrinters) {
                Log.e("LooperPrinterUtils", "wrapper contains too many printer,please check if the useless printer have been removed");
            }
            Iterator iterator = printers.iterator();

            while(iterator.hasNext()) {
                Printer p = (Printer)iterator.next();
                if(p != null) {
                    p.println(s);
                }
            }
            // Removal runs after delivery, so a removed printer still gets the end line of a
            // message whose start it saw; it is also dropped from pending in case it was never
            // merged.
            if(s.charAt(0) == '<' && removeOnEnd) {
                synchronized (this) {
                    for(Printer p:tempPrinters) {
                        printers.remove(p);
                        pendingPrinters.remove(p);
                    }
                    tempPrinters.clear();
                    removeOnEnd = false;
                }
            }
        }
    }


    public static void install() {
        if (!installed) {
            installed = true;
            wrapper = new PrinterWrapper();
            // If reading the private mLogging field throws for any reason, null is returned and no
            // previous printer is chained.
            originalPrinter = getOriginalPrinter();
            if (originalPrinter != null) {
                wrapper.printers.add(originalPrinter);
            }

            Looper.getMainLooper().setMessageLogging(wrapper);
        }
    }

    private static Printer getOriginalPrinter() {
        Printer printer = null;

        try {
            Class looperClass = Class.forName("android.os.Looper");
            Field field = looperClass.getDeclaredField("mLogging");
            field.setAccessible(true);
            printer = (Printer)field.get(Looper.getMainLooper());
        } catch (Exception e) {
            return null;
        }

        return printer;
    }


    public static List<Printer> getPrinters() {
        // Returns the wrapper's live list itself, so callers see later additions and removals;
        // null before install.
        return wrapper != null ? wrapper.printers : null;
    }
}
