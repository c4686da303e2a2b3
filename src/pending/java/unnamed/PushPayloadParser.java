package unnamed;

import android.content.Context;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.push.PushBody;

import org.json.JSONObject;

/**
 * Declares a main-thread hook that turns a push payload from a given channel into JSON. It may
 * return null.
 */
public interface PushPayloadParser {
    @MainThread
    @Nullable
    JSONObject parse(@NonNull Context context, int pushChannel, PushBody payload);
}
