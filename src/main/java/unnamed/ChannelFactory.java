package unnamed;

import android.content.Context;

import com.draberen.bridge.AppModule;

/**
 * Factory the app component (NotesComponentFactory) calls for the singleton ChannelProvider; it
 * asks AppModule, which provides it.
 */
public final class ChannelFactory {
    public static ChannelProvider provideChannel(Context context) {
        return AppModule.INSTANCE.provideChannel(context);
    }
}
