/*
 * Converts a CountryCodeConfig to and from JSON whose only handled field is country_code. Both
 * directions return null on null or empty input and on any exception, after printing the stack
 * trace.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Iterator;

import org.json.JSONObject;

public class CountryCodeJson {
    public static CountryCodeConfig parseCountryCode(String str) {
        try {
            if (TextUtils.isEmpty(str)) {
                return null;
            }
            JSONObject jSONObject = new JSONObject(str);
            Iterator<String> keys = jSONObject.keys();
            CountryCodeConfig config = new CountryCodeConfig();
            // Only the first key is examined; if it is not country_code, an empty config is
            // returned rather than null, and optInt yields 0 for a non-numeric value.
            if (keys.hasNext()) {
                String next = keys.next();
                if (!TextUtils.isEmpty(next)) {
                    if (next.hashCode() == 1481071862 && next.equals("country_code")) {
                        config.setCountryCode(jSONObject.optInt(next));
                    }
                }
            }
            return config;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String toJson(CountryCodeConfig config) {
        if (config == null) {
            return null;
        }
        try {
            Integer countryCode = config.getCountryCode();
            JSONObject jSONObject = new JSONObject();
            // A null code produces an empty JSON object string rather than null.
            if (countryCode != null) {
                jSONObject.put("country_code", countryCode);
            }
            return jSONObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
