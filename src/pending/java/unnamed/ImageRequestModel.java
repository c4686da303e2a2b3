package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ColorFilter;
import androidx.compose.ui.layout.ContentScale;

import coil3.compose.OooO0O0;

/**
 * Holds every argument for one image composable call and replays them through a two-argument
 * invoke. It stores the model, description, modifier, placeholder and error functions, layout,
 * alpha, filter, crossfade and two flag words. When invoked with a composer and a changed value,
 * it forwards everything to OooO0O0.OooO0O0 from the coil3 compose package.
 */
public final class ImageRequestModel implements BiFunction {

    public final ModelImageHolder model;
    public final String contentDescription;
    public final Modifier modifier;
    public final UnaryFunction placeholder;
    public final UnaryFunction error;
    public final Alignment alignment;
    public final ContentScale contentScale;
    public final float alpha;
    public final ColorFilter colorFilter;
    public final int filterQuality;
    public final boolean crossfade;
    /**
     * Both flag words are passed on unchanged; this class never reads or alters them.
     */
    public final int changedFlags;
    public final int changedFlags2;

    public ImageRequestModel(ModelImageHolder model, String contentDescription, Modifier modifier,
                             UnaryFunction placeholder, UnaryFunction error, Alignment alignment,
                             ContentScale contentScale, float alpha, ColorFilter colorFilter,
                             int filterQuality, boolean crossfade, int changedFlags, int changedFlags2) {
        this.model = model;
        this.contentDescription = contentDescription;
        this.modifier = modifier;
        this.placeholder = placeholder;
        this.error = error;
        this.alignment = alignment;
        this.contentScale = contentScale;
        this.alpha = alpha;
        this.colorFilter = colorFilter;
        this.filterQuality = filterQuality;
        this.crossfade = crossfade;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        return OooO0O0.OooO0O0(
                model,
                contentDescription,
                modifier,
                placeholder,
                error,
                alignment,
                contentScale,
                alpha,
                colorFilter,
                filterQuality,
                crossfade,
                changedFlags,
                changedFlags2,
                (Composer) composer,
                (Integer) changed
        );
    }
}
