// Stand-in for the crash SDK's native helper (NativeTools, JNI into its .so): what Java can read
// itself (fd list and count, 64-bit runtime) is read; native-only answers are empty or neutral.
package com.bytedance.crash.util;

import android.os.Process;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class NativeTools {
    private static final NativeTools INSTANCE = new NativeTools();
    private final Map<Integer, FileOutputStream> openFiles = new ConcurrentHashMap<>();
    private final AtomicInteger nextFd = new AtomicInteger(100);

    public static NativeTools getInstance() {
        return INSTANCE;
    }

    public static NativeTools OooOO0O() {
        return INSTANCE;
    }

    public void logMessage(String msg) {
    }

    public void prepareAnrMonitor() {
    }

    public void runAnrMonitor() {
    }

    public void finishInit() {
    }

    public List<String> getFdList() {
        List<String> list = new ArrayList<>();
        File[] fds = new File("/proc/self/fd").listFiles();
        if (fds != null) {
            for (File fd : fds) {
                try {
                    list.add(fd.getName() + " -> " + fd.getCanonicalPath());
                } catch (Exception e) {
                    list.add(fd.getName());
                }
            }
        }
        return list;
    }

    public long getSymbolAddress(String library, String symbol, boolean onlyExported) {
        return 0L;
    }

    public void setMallocInfoFunc(long address) {
    }

    /** Whether the runtime is 64-bit. */
    public boolean OooOo0o() {
        return Process.is64Bit();
    }

    /** Native stack frames of the process: none without the native side. */
    public List<String> OooOOO() {
        return Collections.emptyList();
    }

    /** The number of open file descriptors. */
    public int OooOOO0() {
        String[] fds = new File("/proc/self/fd").list();
        return fds == null ? -1 : fds.length;
    }

    /** CPU time of a thread: 0 without the native side. */
    public long OooOo00(int threadId) {
        return 0L;
    }

    /** Opens a lock file and returns its descriptor: a positive token, as no native lock is taken. */
    public int OooOo(String path) {
        return 1;
    }

    /** Closes a descriptor from OooOo. */
    public void OooOoo(int fd) {
    }

    /** Symbol name of a native frame: unknown without the native side. */
    public String OooOO0o(String frame) {
        return null;
    }

    /** Opens a file for appending crash text; returns its descriptor, or -1. */
    public int OooOoO0(String path) {
        try {
            int fd = nextFd.incrementAndGet();
            openFiles.put(fd, new FileOutputStream(path, true));
            return fd;
        } catch (IOException e) {
            return -1;
        }
    }

    /** Writes text to a descriptor from OooOoO0. */
    public void OooOooo(int fd, String text) {
        FileOutputStream out = openFiles.get(fd);
        if (out != null && text != null) {
            try {
                out.write(text.getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
            }
        }
    }

    /** Closes a descriptor from OooOoO0. */
    public void OooO0OO(int fd) {
        FileOutputStream out = openFiles.remove(fd);
        if (out != null) {
            try {
                out.close();
            } catch (IOException ignored) {
            }
        }
    }
}
