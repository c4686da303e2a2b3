/*
 * Process-wide static switches and a counter, read and written without synchronization.
 */
package unnamed;

/* 全局标记 */
public class GlobalFlags {

    /* 全局开关 */
    public static boolean globalEnabled = false;
    public static boolean globalFlag = false;
    public static int globalCount = 0;

}
