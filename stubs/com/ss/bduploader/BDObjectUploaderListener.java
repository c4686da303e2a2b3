// Stand-in for the object-upload SDK's listener (no registry serves the SDK): what 6 = finished,
// 7 = failed.
package com.ss.bduploader;

public interface BDObjectUploaderListener {
    int objectUploadCheckNetState(int errorCode, int tryCount);

    void onLog(int level, int component, String msg);

    void onNotify(int what, long parameter, BDObjectInfo info);
}
