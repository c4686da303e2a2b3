/*
 * Watches the main thread for stalls by making a Printer the main Looper's message logger. The
 * looper prints a line starting with '>' before each message and one starting with '<' after it.
 * The printer routes these lines to the registered start or end printers, then passes each line on
 * to the logger that was in place before install. dispatchEnd records when a message finished and
 * dispatchStart clears that time, so isBlocked can tell how long the looper has gone without
 * starting a new message.
 */
package unnamed;

import android.os.Looper;
import android.os.SystemClock;
import android.util.Printer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class LooperMessageMonitor {
  private static LooperMessageMonitor instance;
  private static Printer originalPrinter;
  private long lastStartTime = -1L;
  private boolean started;
  private final List<Printer> startPrinters = new ArrayList<>();
  private final List<Printer> endPrinters = new ArrayList<>();
  private static final Printer loggingPrinter = new Printer() {

    @Override
    public void println(final String s) {
      if (s == null) {
        return;
      }
      if (s.charAt(0) == '>') {
        LooperMessageMonitor.getInstance().dispatchStart(s);
      } else if (s.charAt(0) == '<') {
        LooperMessageMonitor.getInstance().dispatchEnd(s);
      }
      // Forwarding keeps the earlier logger working, and the identity check stops the printer from
      // forwarding lines to itself.
      if (LooperMessageMonitor.originalPrinter != null && LooperMessageMonitor.originalPrinter != LooperMessageMonitor.loggingPrinter) {
        LooperMessageMonitor.originalPrinter.println(s);
      }
    }
  };

  private LooperMessageMonitor() {
  }

  /**
   * A null entry ends the loop and skips every printer after it; a printer that throws is logged,
   * which also ends the loop.
   */
  private static void dispatch(final List<? extends Printer> list, final String s) {
    if (list == null || list.isEmpty()) {
      return;
    }
    try {
      for (int size = list.size(), i = 0; i < size; ++i) {
        final Printer printer = list.get(i);
        if (printer == null) {
          return;
        }
        printer.println(s);
      }
    } catch (Throwable t) {
      NpthLog.errorCatch(t);
    }
  }

  private void dispatchEnd(final String s) {
    this.lastStartTime = SystemClock.uptimeMillis();
    try {
      dispatch(this.endPrinters, s);
    } catch (Exception ex) {
    NpthLog.warnCatch(ex);
    }
  }

  private void dispatchStart(final String s) {
    // -1 marks a message in progress, so isBlocked stays false while a message runs.
    this.lastStartTime = -1L;
    try {
      dispatch(this.startPrinters, s);
    } catch (Exception ex) {
    NpthLog.errorCatch(ex);
    }
  }

  private Printer getOriginalPrinter() {
    try {
      // Reads Looper's private mLogging field by reflection; if that fails it returns null, and
      // nothing is forwarded.
      final Field declaredField = Class.forName("android.os.Looper").getDeclaredField("mLogging");
      declaredField.setAccessible(true);
      return (Printer) declaredField.get(Looper.getMainLooper());
    } catch (Exception ex) {
      NpthLog.warnCatch(ex);
      return null;
    }
  }

  public static LooperMessageMonitor getInstance() {
    if (instance == null) {
      synchronized (LooperMessageMonitor.class) {
        if (instance == null) {
          instance = new LooperMessageMonitor();
        }
      }
    }
    return instance;
  }

  public boolean isBlocked() {
    // Example: a message ends at uptime 20000 and no new one starts; at 25001, 25001 - 20000 =
    // 5001 > 5000, so this returns true.
    return this.lastStartTime != -1L && SystemClock.uptimeMillis() - this.lastStartTime > 5000L;
  }

  public void addEndPrinter(final Printer printer) {
    this.endPrinters.add(printer);
  }

  public synchronized void addStartPrinter(Printer printer) {
    this.startPrinters.add(printer);
  }

  public void install() {
    // started makes repeat calls do nothing, so loggingPrinter itself is never captured as the
    // original logger.
    if (this.started) {
      return;
    }
    this.started = true;
    originalPrinter = this.getOriginalPrinter();
    if (originalPrinter == loggingPrinter) {
      originalPrinter = null;
    }
    Looper.getMainLooper().setMessageLogging(loggingPrinter);
  }
}
