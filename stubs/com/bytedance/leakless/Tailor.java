// Stands for the leak tool's heap dumper. It writes the heap with the platform's own dumper
// (android.os.Debug), without the vendor's shrinking.
package com.bytedance.leakless;

import java.io.IOException;

public class Tailor {
    public static void dumpHprofData(String path, boolean shrink) throws IOException {
        android.os.Debug.dumpHprofData(path);
    }
}
