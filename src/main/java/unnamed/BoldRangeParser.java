package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Reads the "bold" array of a paragraph (entries "start,end", as RichEditItem writes them) back
 * into ranges.
 */
public class BoldRangeParser {
    private final JSONArray array;

    public BoldRangeParser(JSONArray array) {
        this.array = array;
    }

    public ArrayList<NoteRange> parse() throws JSONException {
        ArrayList<NoteRange> ranges = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            ranges.add(NoteRange.parse(array.getString(i)));
        }
        return ranges;
    }
}
