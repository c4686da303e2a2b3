/*
 * A rule that holds when the evaluated expression's string matches one of a fixed set of values,
 * using the subclass's matchesValue test. evaluate stores the outcome in the per-tracker
 * FilterState flag isDragging, and isMatched requires both the base rule and that flag.
 */
package unnamed;

import java.util.Collection;

public abstract class AbstractStringFilter extends EventRule {

    public final Collection<String> values;

    public AbstractStringFilter(Collection<String> values) {
        this.values = values;
    }

    @Override
    public boolean isMatched(NodeTracker activity) {
        // Reflects the outcome of the last evaluate call on this tracker.
        return super.isMatched(activity) && activity.getState(this).isDragging;
    }

    @Override
    public void evaluate(NodeTracker activity, EventRule expression) {
        super.evaluate(activity, expression);
        FilterState state = activity.getState(this);
        // Any exception, such as a non-String value, leaves the flag as it was. A value that
        // matches none clears it.
        try {
            // A null value passes the cast and is handed to matchesValue as null.
            String value = (String) expression.getValue(activity);
            state.isDragging = false;
            for (String filterValue : values) {
                if (matchesValue(value, filterValue)) {
                    state.isDragging = true;
                    break;
                }
            }
        } catch (Exception e) {
            // ignore
        }
    }

    abstract boolean matchesValue(String value, String filterValue);
}
