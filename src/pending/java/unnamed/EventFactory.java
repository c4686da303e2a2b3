/*
 * Creates TrackEvent instances, either unnamed or with a given name.
 */
package unnamed;

public class EventFactory {
    public TrackEvent createEmpty() {
        return new TrackEvent();
    }

    public TrackEvent create(String name) {
        return new TrackEvent(name);
    }
}
