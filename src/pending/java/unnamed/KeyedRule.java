/*
 * Branching rule keyed by one value. dispatch reads the key from the tracker's params or observer,
 * runs the child rules registered for that value, then continues with the parent EventRule
 * dispatch.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;

public class KeyedRule extends EventRule {

    public HashMap<Object,EventRule> handlers = new HashMap<>();

    public String key;

    public boolean multiValued = false;

    public boolean useExtraSource = false;

    public KeyedRule(String key) {
        this.key = key;
    }

    @Override
    public void dispatch(NodeTracker tracker) {
        if(!matches(tracker)){
            return;
        }

        // useExtraSource picks tracker.observer.getValue(key) over tracker.params.get(key); a
        // missing value looks up the null key, which HashMap allows.
        Object value = resolveValue(tracker);

        if(multiValued){
            // In multi-valued mode each element selects its own handler, and a value that is
            // neither Iterable nor array runs no handler. Example: ["a","b"] with only "a"
            // registered runs just that rule.
            if(value instanceof java.lang.Iterable<?>){
                Iterator<Object> it = ((java.lang.Iterable<Object>) value).iterator();
                while(it.hasNext()){
                    Object o = it.next();

                    EventRule rule = handlers.get(o);

                    if(rule!=null){
                        rule.attachParent(tracker,this);

                        rule.dispatch(tracker);
                    }
                }
            } else if(value instanceof Object[]){
                Object[] objects = (Object[]) value;
                for (Object o : objects) {

                    EventRule rule = handlers.get(o);

                    if(rule!=null){
                        rule.attachParent(tracker,this);

                        rule.dispatch(tracker);
                    }
                }
            }
        } else {
            EventRule rule = handlers.get(value);
            if(rule!=null){
                rule.attachParent(tracker,this);

                rule.dispatch(tracker);
            }
        }

        // Only Boolean.FALSE stops the parent dispatch, after the children have already run; any
        // other value, including null, continues.
        if(value instanceof Boolean){
            if ((Boolean)value){
                super.dispatch(tracker);
            }
        } else {
            super.dispatch(tracker);
        }
    }

    @Override
    public Object resolveValue(NodeTracker tracker) {
        return useExtraSource ? tracker.observer.getValue(key) : tracker.params.get(key);
    }

    public void addHandler(Object value,EventRule rule){
        handlers.put(value,rule);
    }
}
