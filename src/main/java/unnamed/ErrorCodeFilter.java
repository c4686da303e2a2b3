/*
 * Reports whether an integer code counts as recoverable: true for -1, 2, 4, 5, 10, 13 and 14,
 * false for every other value.
 */
package unnamed;

public final class ErrorCodeFilter {
    public static boolean isRecoverableError(int code) {
        switch (code) {
            case -1:
            case 2:
            case 4:
            case 5:
            case 10:
            case 13:
            case 14:
                return true;
            default:
                return false;
        }
    }
}
