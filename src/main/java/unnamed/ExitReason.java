/*
 * Two exit reasons, each carrying a public, reassignable lowercase string label.
 */
package unnamed;

public enum ExitReason {
    BACK("back"),
    HOME("home");

    public String exitsReasonStr;

    ExitReason(String reason) {
        this.exitsReasonStr = reason;
    }
}
