/*
 * Public static level numbers and an empty text default, all non-final.
 */
package unnamed;

public class ModeConstants {

    public static int levelOne = 1;
    public static int levelTwo = 2;
    public static int levelThree = 3;
    public static int levelSix = 6;
    public static String emptyText = "";
    public static int unsetLevel = 0;
}
