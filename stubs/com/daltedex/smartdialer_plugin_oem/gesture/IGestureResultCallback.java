// Stand-in for the dialer gesture plugin's IGestureResultCallback (missing from the tree's partial
// copy of the plugin): results of recognising and of listing gestures.
package com.daltedex.smartdialer_plugin_oem.gesture;

import java.util.ArrayList;

public interface IGestureResultCallback {
    void onRecognizeComplete(NamedGesture result);

    void onQueryComplete(ArrayList<NamedGesture> result);
}
