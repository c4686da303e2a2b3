/*
 * Picks the settings implementation by exact match on a fully qualified class name, wrapping the
 * given storage; unrecognised names yield null.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.bd.librag.settings.RagSettings$$Impl;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.mitara.notes.init.settings.NotesRemoteSettings$$Impl;

public class SettingsFactory {
   @Nullable
   public static ISettings createSettings(String settingsClassName, SettingsStorage appSettings) {
      if ("com.bd.librag.settings.RagSettings".equals(settingsClassName)) {
         return new RagSettings$$Impl(appSettings);
      }
      else if ("com.mitara.notes.init.settings.NotesRemoteSettings".equals(settingsClassName)) {
         return new NotesRemoteSettings$$Impl(appSettings);
      }
      // Any other name, including null, reaches here, so callers must handle a null result.
      return null;
   }
}
