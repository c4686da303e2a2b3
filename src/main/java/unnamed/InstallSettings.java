/*
 * Picks the SharedPreferences file that holds install settings and builds preference-file names.
 * getInstallSettings uses the shared default file when the config is null or its OoooOoO() returns
 * true, and otherwise a file named from String.valueOf(OooO()). The naming helpers add environment
 * suffixes in a fixed order: i18n, then boe, then cm.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.bdinstall.o00O0O;

class InstallSettings {
   private static final NullableLazyValue<SharedPreferences> sharedPrefsHolder = new NullableLazyValue<SharedPreferences>() {
      @Override
      protected SharedPreferences create(Object... params) {
         // params[0] must be a Context, as getDefaultSettings passes one to get.
         return ((Context)params[0]).getSharedPreferences("ug_install_settings_pref", Context.MODE_PRIVATE);
      }
   };

   public static SharedPreferences getInstallSettings(Context context, o00O0O installConfig) {
      return installConfig != null ? (installConfig.OoooOoO() ? getDefaultSettings(context) : getInstallSettingsFor(context, String.valueOf(installConfig.OooO()))) : getDefaultSettings(context);
   }

   public static SharedPreferences getInstallSettingsFor(Context context, String name) {
      return context.getSharedPreferences("ug_install_settings_pref_" + name, Context.MODE_PRIVATE);
   }

   public static SharedPreferences getDefaultSettings(Context context) {
      return sharedPrefsHolder.get(context);
   }

   /**
    * Each flag adds its suffix independently, so an i18n child-mode environment turns
    * "ug_install_settings_pref" into "ug_install_settings_pref_i18n_cm".
    */
   public static String appendChannelSuffix(String base, AbsEnv environment) {
      if (environment.isI18n()) {
         base = base + "_i18n";
      }

      if (environment.isBoe()) {
         base = base + "_boe";
      }

      if (environment.isChildMode()) {
         base = base + "_cm";
      }

      return base;
   }

   /**
    * The scheme goes after all suffixes, e.g. a boe environment with scheme "x" gives
    * "ug_install_settings_pref_boe_x".
    */
   public static String getScopedPrefsName(AbsEnv environment, String scheme) {
      return appendChannelSuffix("ug_install_settings_pref", environment) + "_" + scheme;
   }

   public static String getPrefsName(AbsEnv environment) {
      return appendChannelSuffix("ug_install_settings_pref", environment);
   }
}
