/*
 * Returns a new ContentInfo.Builder seeded from an existing ContentInfo.
 */
package unnamed;

import android.view.ContentInfo;

public final class ContentInfoBuilders
{
    public static ContentInfo.Builder createBuilder(ContentInfo payload) {
      return new ContentInfo.Builder(payload);
    }
    
}
