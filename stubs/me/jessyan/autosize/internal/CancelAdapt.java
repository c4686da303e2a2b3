// Stand-in for the AndroidAutoSize library's marker interface (no registry serves it): an activity
// or fragment implementing it asks the library not to rescale its screen.
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
