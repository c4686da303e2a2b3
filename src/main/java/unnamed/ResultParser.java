/*
 * Produces a list of NotesLineRenderer objects; how and from what is left to each implementation.
 */
package unnamed;

import java.util.List;

public interface ResultParser {

    List<NotesLineRenderer> parse();
}
