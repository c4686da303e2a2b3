/*
 * Reports whether READ_PHONE_STATE is held, through a generic permission check.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class PhonePermissions {
   private static boolean hasPermission(Context context, String permission) {
      // Before Android M, permissions are granted at install, so this returns true.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
         return true;
      } else {
         try {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
               return false;
            }
         } catch (Exception e) {
            // Any exception during the check is treated as denied.
            return false;
         }

         return true;
      }
   }

   public static boolean hasReadPhoneStatePermission(Context context) {
      return hasPermission(context, "android.permission.READ_PHONE_STATE");
   }
}
