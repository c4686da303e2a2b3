/*
 * Three kinds of thread: init, network and file.
 */
package unnamed;

public enum ThreadType {
    INIT_THREAD,
    NETWORK_THREAD,
    FILE_THREAD;
}
