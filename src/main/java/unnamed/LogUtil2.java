package unnamed;

import android.util.Log;

public class LogUtil2 {
    static int level = Log.INFO;
    public static void setLevel(int i){
        level = i;
    }
    public static void d(String tag, String msg) {
        if(msg == null) return;
        // Debug output appears only at level DEBUG or lower. The default of INFO suppresses it.
        if(level<= Log.DEBUG) {
            Log.d(tag,msg);
        }
    }

    public static boolean isDebugEnabled() {
        return level<= Log.DEBUG;
    }


}
