package unnamed;

import androidx.annotation.NonNull;

/**
 * Glide model of a note picture: the picture's text as the note stores it (a file name in the
 * attachment folder, or a content/file uri). Two models of the same text are equal, so Glide's
 * caches key on the text.
 */
public class ImageUri {
    private final String text;

    public ImageUri(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ImageUri && text.equals(((ImageUri) o).text);
    }

    @Override
    public int hashCode() {
        return text.hashCode();
    }

    @NonNull
    @Override
    public String toString() {
        return text;
    }
}
