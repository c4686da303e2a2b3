/*
 * Converts a NotificationChannel to and from a Base64 string by marshalling it through a Parcel,
 * and rebuilds it with the channel's CREATOR. serialize needs a channel set by the constructor or
 * an earlier deserialize.
 */
package unnamed;

import android.app.NotificationChannel;
import android.os.Build;
import android.os.Parcel;
import android.util.Base64;

public class NotificationChannelSerializer {
    private NotificationChannel channel = null;

    public NotificationChannelSerializer(NotificationChannel channel) {
        super();
        this.channel = channel;
    }

    public void deserialize(String data) {
        byte[] bytes = Base64.decode(data, Base64.DEFAULT);
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(bytes, 0, bytes.length);
        // unmarshall leaves the position at the end, so it is rewound before the CREATOR reads.
        parcel.setDataPosition(0);
        // Below API 26 the decoded bytes are discarded and the current channel is kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channel = NotificationChannel.CREATOR.createFromParcel(parcel);
        }
        parcel.recycle();
    }

    public String serialize() {
        Parcel parcel = Parcel.obtain();
        channel.writeToParcel(parcel, 0);
        byte[] array = parcel.marshall();
        parcel.recycle();
        return Base64.encodeToString(array, Base64.DEFAULT);
    }

    public NotificationChannelSerializer() {
    }
}
