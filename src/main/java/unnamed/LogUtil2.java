package unnamed;

import android.util.Log;

public class LogUtil2 {
    static int level = 4;
    public static void setLevel(int i){
        level = i;
    }
    public static void d(String tag, String msg) {
        if(msg == null) return;
        // Debug output appears only at level 3 or lower. The default of 4 suppresses it.
        if(level<= 3) {
            Log.d(tag,msg);
        }
    }

    public static boolean isDebugEnabled() {
        return level<= 3;
    }


}
