package unnamed

import android.content.Context
import com.bumptech.glide.load.data.DataFetcher
import java.io.InputStream

/**
 * Opens a note's picture for NoteImageLoader: the ImageUri's text is the file's name in the
 * attachment folder (the name the note's <image ... name=...> tag keeps).
 */
class NoteImageFetcher(context: Context, appHost: LoginStateProvider, noteImgUri: ImageUri) :
    DataFetcher<InputStream> by RegionDataFetcher(context, AppStorage.getAttachmentFile(noteImgUri.text).path)
