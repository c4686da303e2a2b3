/*
 * An empty callback that ignores each result, which subclasses override in onQueryComplete to act
 * on it.
 */
package mitara.app.numberassistant;

public class QueryCallerIdCallback extends IQueryCallerIdCallback.Stub {

    @Override
    public void onQueryComplete(CallerIdDetail info, boolean isLocal) {}
}
