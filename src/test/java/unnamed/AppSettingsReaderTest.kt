package unnamed

import android.app.Application
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The remote settings as the app reads them: with nothing set (no settings server) the launch ad
 * stays off, no launch operation shows and AI compose uses its default limit; a malformed setting
 * reads as unset.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppSettingsReaderTest {
    @Test
    fun unsetSettingsLeaveAdsOffAndAiComposeAtDefault() {
        assertNull(AppSettingsReader.getAdConfig())
        assertNull(AppSettingsReader.getOperationForLaunch())
        assertEquals(3000, AppSettingsReader.getAIComposeConfig().limit)
        assertEquals("", AppSettingsReader.getSurveyBannerUrl())
        assertFalse(AppSettingsReader.isInviteActivityEnabled)
    }

    @Test
    fun malformedSettingReadsAsUnset() {
        assertNull(JsonParsers.parse(Gson(), "{limit:", AiComposeConfig::class.java))
        assertEquals(500, JsonParsers.parse(Gson(), "{\"limit\":500}", AiComposeConfig::class.java)?.limit)
    }
}
