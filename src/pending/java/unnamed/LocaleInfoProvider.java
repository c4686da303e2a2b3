/*
 * Fills a JSON object with locale and time-zone details. It writes the UI language, the default
 * zone's whole-hour raw offset and a region code from DeviceInfoProvider2 using the app config. It
 * adds the calendar time zone's id and its current offset in seconds. parseJson always returns
 * true, and a JSONException from put propagates.
 */
package unnamed;

import android.content.Context;

import com.bytedance.bdinstall.o00O0O;
import com.bytedance.bdinstall.o0OO00O;

import java.util.Calendar;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

class LocaleInfoProvider extends BaseJsonItem {

    private final o00O0O config;
    private final Context context;

    LocaleInfoProvider(Context context, o00O0O appConfig) {
        super(true, true);
        this.context = context;
        config = appConfig;
    }

    @Override
    protected boolean parseJson(JSONObject json) throws JSONException {
        String language = context.getResources().getConfiguration().locale.getLanguage();
        o0OO00O.OooOOO(json, "language", language);

        TimeZone timeZone = TimeZone.getDefault();
        // Integer division truncates toward zero: +5:30 (19800000 ms) becomes 5 and -3:30
        // (-12600000 ms) becomes -3. The result is then clamped to -12..12.
        int rawOffset = timeZone.getRawOffset() / 3600000;
        if (rawOffset < -12) {
            rawOffset = -12;
        }
        if (rawOffset > 12) {
            rawOffset = 12;
        }
        json.put("timezone", rawOffset);

        String countryCode = DeviceInfoProvider2.getCountryCode(config);
        o0OO00O.OooOOO(json, "region", countryCode);

        TimeZone currentTimeZone = Calendar.getInstance().getTimeZone();
        o0OO00O.OooOOO(json, "tz_name", currentTimeZone.getID());
        // Unlike timezone, this value includes daylight saving at the current moment and keeps
        // minutes, so +5:30 gives 19800.
        json.put("tz_offset", currentTimeZone.getOffset(System.currentTimeMillis()) / 1000);
        return true;
    }
}
