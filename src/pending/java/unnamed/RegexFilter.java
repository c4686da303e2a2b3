package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.regex.Pattern;

public class RegexFilter extends EventRule {
    public final Collection<String> patternSources;
    //this converts the collection patternSources to an arraylist of Patterns
    private ArrayList<Pattern> patterns = new ArrayList<>();
    public RegexFilter(Collection<String> patterns) {
        this.patternSources = patterns;
        //Tries to compile all strings in patternSources
        for (String u: patterns) {
            try {
                // Sources that fail to compile are dropped quietly, so patterns can be shorter
                // than patternSources.
                this.patterns.add(Pattern.compile(u));
            } catch (Exception ex) {
            }
        }
    }

    @Override
    public boolean accepts(NodeTracker nt) {
        RuleNodeState st = nt.getState(this);
        // True only if the parent rule accepts and the last markIfMatches found a match.
        return super.accepts(nt) && (st.isDragging);
    }

    @Override
    public void markIfMatches(NodeTracker nt, EventRule upstream) {
        super.markIfMatches(nt, upstream);
        RuleNodeState st = nt.getState(this);

        try {
            // A non-String or null value throws here and clears the flag.
            String s = (String) upstream.getValue(nt);

            // The first full match sets the flag and stops the loop.
            for (Pattern pattern : patterns) { //For each pattern in range of patterns,
                if (pattern.matcher(s).matches()) { //If it's a match
                    st.isDragging = true; //Tell the system we matching
                    return; //And exit
                }
            }
            st.isDragging = false;
        } catch (Exception ex) { //We don't match if something's wrong
            st.isDragging = false;
        }
    }
}
