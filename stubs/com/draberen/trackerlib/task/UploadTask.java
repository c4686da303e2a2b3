// Stand-in for the tracker SDK's UploadTask (missing from the tree's partial copy): the upload of
// cached events to the tracker server, which is not reachable here, so it uploads nothing.
package com.draberen.trackerlib.task;

public class UploadTask {
    public void runTask() {
    }
}
