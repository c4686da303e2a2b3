/*
 * Thin static forwarders to Drawable and TypedArray methods that exist from API 21. The
 * @DoNotInline marks keep these API-21 references inside this class, so callers can guard them
 * with a version check. Each method only delegates, passing its arguments through unchanged.
 */
package unnamed;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.DoNotInline;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

@RequiresApi(21)
public class DrawableApi21Helper {
    @DoNotInline
    @NonNull
    public static Drawable createFromXmlInner(@NonNull Resources r, @NonNull XmlPullParser parser, @NonNull AttributeSet attrs, @Nullable Resources.Theme theme) throws IOException, XmlPullParserException {
        // Inflates a drawable from the XML element the parser is on, resolving attributes against
        // the theme when one is given.
        return Drawable.createFromXmlInner(r, parser, attrs, theme);
    }

    @DoNotInline
    public static int getChangingConfigurations(@NonNull TypedArray typedArray) {
        // Returns the configuration-change mask of the attributes read into this array.
        return typedArray.getChangingConfigurations();
    }

    @DoNotInline
    public static void inflate(@NonNull Drawable drawable, @NonNull Resources r, @NonNull XmlPullParser parser, @NonNull AttributeSet attrs, @Nullable Resources.Theme theme) throws IOException, XmlPullParserException {
        // Fills an existing drawable from XML, using the theme overload.
        drawable.inflate(r, parser, attrs, theme);
    }
}
