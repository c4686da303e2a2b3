/*
 * A function object that holds the seventeen values of one record and applies them to a result
 * row. All fields are final and fixed at construction. Each invoke casts its argument to ResultRow
 * and passes it to Session.mapResultRow together with every stored field in declaration order,
 * returning whatever that call produces. The object keeps no other state, so one instance can be
 * applied to many rows.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
public final class TrackRecord implements Function1 {
    public final long id;
    public final String title;
    public final String artist;
    public final String album;
    public final long duration;
    public final long size;
    public final String path;
    public final String displayName;
    public final String mimeType;
    public final String thumbnailUri;
    public final long dateAdded;
    public final long dateModified;
    public final long dateTaken;
    public final long width;
    public final long height;
    public final long orientation;
    public final long rotation;

    public TrackRecord(long id, String title, String artist, String album, long duration, long size, 
                     String path, String displayName, String mimeType, 
                     String thumbnailUri, long dateAdded, long dateModified, 
                     long dateTaken, long width, long height, 
                     long orientation, long rotation) {
        this.id = id;
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.duration = duration;
        this.size = size;
        this.path = path;
        this.displayName = displayName;
        this.mimeType = mimeType;
        this.thumbnailUri = thumbnailUri;
        this.dateAdded = dateAdded;
        this.dateModified = dateModified;
        this.dateTaken = dateTaken;
        this.width = width;
        this.height = height;
        this.orientation = orientation;
        this.rotation = rotation;
    }

    /**
     * The cast throws ClassCastException when the argument is not a ResultRow. The field values
     * passed are the same on every call, so only the row changes between results.
     */
    @Override 
    public final Object invoke(Object resultRow) {
        return Session.mapResultRow(id, title, artist, album, 
                                       duration, size, path, displayName, 
                                       mimeType, thumbnailUri, dateAdded, 
                                       dateModified, dateTaken, width, 
                                       height, orientation, rotation, 
                                       (ResultRow) resultRow);
    }
}
