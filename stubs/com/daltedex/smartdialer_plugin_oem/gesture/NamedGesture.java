// Stand-in for the dialer gesture plugin's NamedGesture (missing from the tree's partial copy of the
// plugin): a stored gesture with the name (number) it dials.
package com.daltedex.smartdialer_plugin_oem.gesture;

import android.gesture.Gesture;

public class NamedGesture {
    public String name;
    public Gesture gesture;
}
