// Stand-in for the object-upload SDK's upload result (no registry serves the SDK): the storage key
// of the uploaded file.
package com.ss.bduploader;

public class BDObjectInfo {
    public String mImageTosKey;

    @Override
    public String toString() {
        return "BDObjectInfo(" + mImageTosKey + ")";
    }
}
