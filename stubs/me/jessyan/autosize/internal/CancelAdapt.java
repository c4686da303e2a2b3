// Stand-in for AndroidAutoSize's marker: an activity that implements it keeps the system density
// (the library is not served by any registry).
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
