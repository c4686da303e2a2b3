/*
 * Builds Typeface objects by copying font bytes from a stream or a resource into a temporary file
 * and loading that file. It also chooses, from several font descriptions, the one nearest a
 * requested style. Matching goes through FontStyleSelector so the same scoring serves any font
 * type.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.core.content.res.FontResourcesParserCompat;
import androidx.core.provider.FontsContractCompat;

import java.io.File;
import java.io.InputStream;
import java.util.concurrent.ConcurrentHashMap;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
class TypefaceLoader {

    @SuppressLint("BanConcurrentHashMap")
    private ConcurrentHashMap<Long, FontResourcesParserCompat.FontFamilyFilesResourceEntry> cache = new ConcurrentHashMap<>();

    private interface FontStyleSelector<T> {
        int getWeight(T t);

        boolean isItalic(T t);
    }

    /**
     * Each font scores twice its weight distance plus 1 for a wrong italic flag. The lowest score
     * wins, and ties keep the earlier font. For a bold italic target (700, italic), an upright 700
     * scores 1 and an italic 400 scores 600, so the upright one wins. An empty array gives null.
     */
    private static <T> T findClosestFont(T[] fonts, int targetWeight, boolean targetItalic, FontStyleSelector<T> fontStyleSelector) {
        T result = null;
        int bestScore = Integer.MAX_VALUE;
        for (T font : fonts) {
            int score = (Math.abs(fontStyleSelector.getWeight(font) - targetWeight) * 2)
                    + (fontStyleSelector.isItalic(font) == targetItalic ? 0 : 1);
            if (result == null || bestScore > score) {
                result = font;
                bestScore = score;
            }
        }
        return result;
    }

    private static <T> T findFontForStyle(T[] fonts, int style, FontStyleSelector<T> fontStyleSelector) {
        // Bit 1 of style selects weight 700 instead of 400, and bit 2 selects italic, so style 3
        // asks for bold italic.
        return findClosestFont(fonts, (style & 1) == 0 ? 400 : 700, (style & 2) != 0, fontStyleSelector);
    }

    /**
     * Returns null when no temp file is available, when copying fails or when loading throws a
     * RuntimeException. Once the temp file exists, it is deleted in every case.
     */
    protected Typeface createFromStream(Context context, InputStream inputStream) {
        File file = androidx.core.graphics.TypefaceCompatUtil.getTempFile(context);
        if (file == null) {
            return null;
        }
        try {
            if (androidx.core.graphics.TypefaceCompatUtil.copyToFile(file, inputStream)) {
                return Typeface.createFromFile(file.getPath());
            }
            return null;
        } catch (RuntimeException e) {
            return null;
        } finally {
            file.delete();
        }
    }

    @Nullable
    public Typeface createFromResource(Context context, Resources resources, int i, String name, int style) {
        Typeface createFromFile;
        File file = androidx.core.graphics.TypefaceCompatUtil.getTempFile(context);
        if (file == null) {
            return null;
        }
        try {
            // Same temp-file steps as createFromStream, but the bytes come from resource i.
            if (androidx.core.graphics.TypefaceCompatUtil.copyToFile(file, resources, i)) {
                createFromFile = Typeface.createFromFile(file.getPath());
            } else {
                createFromFile = null;
            }
            return createFromFile;
        } catch (RuntimeException e) {
            return null;
        } finally {
            file.delete();
        }
    }

    @Nullable
    public Typeface createFromResourcesXml(Context context, FontResourcesParserCompat.FontFamilyFilesResourceEntry entry, Resources resources, int style) {
        throw null;
    }

    /**
     * getWeight() is compared as the weight and isItalic() as the italic flag.
     */
    protected FontsContractCompat.FontInfo selectBestFont(FontsContractCompat.FontInfo[] fonts, int style) {
        // Adapts FontInfo to the selector so its weight and italic flag feed the shared scoring.
        return findFontForStyle(fonts, style, new FontStyleSelector<FontsContractCompat.FontInfo>() {
            @Override
            public int getWeight(FontsContractCompat.FontInfo entry) {
                return entry.getWeight();
            }

            @Override
            public boolean isItalic(FontsContractCompat.FontInfo entry) {
                return entry.isItalic();
            }
        });
    }

    @Nullable
    public Typeface createFromFontInfo(Context context, @Nullable CancellationSignal cancellationSignal, @NonNull FontsContractCompat.FontInfo[] fonts, int style) {
        throw null;
    }
}
