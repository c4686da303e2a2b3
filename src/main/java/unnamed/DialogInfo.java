/*
 * Holds a dialog's body text, button label and button action, each empty by default.
 */
package unnamed;

public class DialogInfo implements PayTypeSource {
    public String body_text = "";
    public String btn_text = "";
    public String btn_action = "";
}
