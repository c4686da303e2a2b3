/*
 * ApiResponse subtype that adds a public extraInfo string and a label set through setLabel. Its
 * constructor forwards enabled and sampleRate unchanged.
 */
package unnamed;

public class LabeledEntry extends ApiResponse {
    public String extraInfo;
    protected String label;

    public LabeledEntry( boolean enabled, int sampleRate) {
        super(enabled, sampleRate);
    }

    public void setLabel( String label) {
        this.label = label;
    }
}
