/*
 * Holds the device register and alert check endpoints, and construction rejects any non-empty URL
 * that does not start with https. Fields are final; create derives both paths from one prefix, and
 * equals compares both URLs by content.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.Nullable;

public class ServiceUrlConfig implements Cloneable {
   private final String registerUrl;
   private final String alertUrl;

   public ServiceUrlConfig(@Nullable String registerUrl, @Nullable String alertUrl) {
      this.registerUrl = validateUrl(registerUrl);
      this.alertUrl = validateUrl(alertUrl);
   }

   public static ServiceUrlConfig create(String urlProtocolAndDomain) {
      String registerUrl = urlProtocolAndDomain + "/service/2/device_register/";
      String alertUrl = urlProtocolAndDomain + "/service/2/app_alert_check/";
      return new ServiceUrlConfig(registerUrl, alertUrl);
   }

   private String validateUrl(@Nullable String url) {
      // Null or empty passes through unchanged, so either URL may be absent; anything else must
      // begin with https or the constructor throws.
      if (!TextUtils.isEmpty(url) && !url.startsWith("https")) {
         throw new IllegalArgumentException("url protocol should be https");
      }

      return url;
   }

   public String getAlertUrl() {
      return alertUrl;
   }

   public String getRegisterUrl() {
      return registerUrl;
   }

   @Override
   public boolean equals(@Nullable Object o) {
      if (o == this) {
         return true;
      }

      // TextUtils.equals treats two nulls as equal, so two configs without URLs match.
      if (o instanceof ServiceUrlConfig) {
         ServiceUrlConfig serviceUrlConfig = (ServiceUrlConfig) o;

         return TextUtils.equals(alertUrl, serviceUrlConfig.alertUrl)
                 && TextUtils.equals(registerUrl, serviceUrlConfig.registerUrl);
      }

      return false;
   }

   @Override
   public String toString() {
      return "{" +
              "r='" + registerUrl + '\'' +
              ", a='" + alertUrl + '\'' +
              '}';
   }
}
