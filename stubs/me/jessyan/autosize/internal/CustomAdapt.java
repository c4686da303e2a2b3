// Stand-in for AndroidAutoSize's per-activity design size (the library is not served by any
// registry).
package me.jessyan.autosize.internal;

public interface CustomAdapt {
    boolean isBaseOnWidth();

    float getSizeInDp();
}
