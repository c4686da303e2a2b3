/*
 * Produces a list of Paragraph values through a no-argument parse call.
 */
package unnamed;

import java.util.List;

public interface TrackParser {

    List<Paragraph> parse();

}
