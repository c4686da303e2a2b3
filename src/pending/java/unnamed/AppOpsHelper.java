/*
 * Checks an app-ops operation for this app by calling the system service's checkOperation through
 * reflection. init looks up the service proxy and the method once. checkOpNoThrow calls the method
 * only when the ROM check passes and both lookups succeeded, and it routes the reflective call
 * through a hook dispatcher that may supply the answer instead. The result counts as granted
 * unless it is ignored or errored.
 */
package unnamed;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.bytedance.upc.common.ICommonBusinessService;
import com.ss.android.ugc.aweme.framework.services.ServiceManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class AppOpsHelper {
   static private ReflectLookup reflector = ReflectHelperFactory.create();
   static private AppOpsManager appOpsManager = null;
   static private Object appOpsService = null;
   static private Method checkOpMethod = null;
   static private boolean initialized;

   static public boolean isPermissionGranted() {
      return checkOpAllowed(29);
   }

   static private boolean checkOpAllowed(int op) {
      ApplicationInfo appInfo = getContext2().getApplicationInfo();
      return isOpResultAllowed(checkOpNoThrow(op, appInfo.uid, appInfo.packageName));
   }

   static private int checkOpNoThrow(int op, int uid, String pkg) {
      init();
      // Starts as allowed, so on other ROMs, after a failed init, or when the call throws, the
      // operation is reported as allowed.
      int result = AppOpsManager.MODE_ALLOWED;

      try {
         if (RomUtils.getInstance().isMiui12OrLater() && appOpsService != null && checkOpMethod != null) {
            Object[] args = { op, uid, pkg };
            result = (Integer) invokeHooked(checkOpMethod, appOpsService, args);
         }
      } catch (Exception ignored) {
      }

      return result;
   }

   /**
    * 通过反射取得系统 AppOps 服务的代理及其 checkOperation 方法，只执行一次
    */
   static public void init() {
      if (!initialized) {
         try {
            Field sService = reflector.findField(AppOpsManager.class, "mService");
            sService.setAccessible(true);
            appOpsManager = (AppOpsManager) getContext2().getSystemService("appops");
            appOpsService = sService.get(appOpsManager);
            Class classStub = reflector.findClass("com.android.internal.app.IAppOpsService$Stub$Proxy");
            checkOpMethod = reflector.findMethod(classStub, "checkOperation", new Class[] { int.class, int.class, String.class });
         } catch (Exception ignored) {
         }

         // Set even when reflection fails, so the lookup runs only once. Any field that failed
         // stays null, which makes checkOpNoThrow skip the call.
         initialized = true;
      }
   }

   static private Context getContext2() {
      ServiceManager manager = ServiceManager.get();
      ICommonBusinessService service = manager.getService(ICommonBusinessService.class);
      return service.getContext();
   }

   static private boolean isOpResultAllowed(int result) {
      // MODE_DEFAULT also counts as allowed here, since only ignored and errored results are
      // rejected.
      return result != AppOpsManager.MODE_IGNORED && result != AppOpsManager.MODE_ERRORED;
   }

   // 反射调用先交给拦截器处理，未被拦截时才真正调用
   static private Object invokeHooked(Method method, Object obj, Object[] args) {
      Object result = null;

      try {
         FlaggedValue flagValue = (new HeliosHookDispatcher()).dispatchPreInvoke(110000, "java/lang/reflect/Method", "invoke", method, new Object[] { obj, args }, "java.lang.Object", new OptionItem(true, "(Ljava/lang/Object;[Ljava/lang/Object;)Ljava/lang/Object;"));
         // A flagged result means the dispatcher handled the call, and its value is returned
         // without invoking the method.
         if (flagValue.isFlag()) {
            result = flagValue.getValue();
         } else {
            result = method.invoke(obj, args);
         }
      } catch (Throwable t) {
         throw rethrow(t);
      }

      return result;
   }

   // 不经包装地重新抛出任意异常
   static private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The type parameter T lets a checked Throwable leave without wrapping. The cast is
      // unchecked and erased, so nothing is converted at runtime.
      throw (T) thrown;
   }
}
