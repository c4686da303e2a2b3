/*
 * Collects static helpers for the sector menu: dp/px conversion, the Euclidean distance used by
 * IconView's hit test, resource and display size lookups, pressure-to-radius and pressure-to-scale
 * mappings, and icon offsets on a circle. getSin, getCos and getTranslation read
 * SectorParams.ANGLE, so they follow whatever start angle SectorParams.getAngle stored last,
 * stepping 45 degrees per icon index.
 */
package mitara.widget.sectormenu;

import android.content.Context;
import android.content.res.Resources;
import android.view.Display;
import android.view.WindowManager;

import com.mitara.internal.R;

public class SectorUtils {

    public static int dp2px(Context context, int dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values, e.g. 10
        // dp at density 2.75 gives 27.5 + 0.5, so 28 px.
        int px = (int) (dp * scale + 0.5f);
        return px;
    }

    public static double getCos(int i) {
        // Icon i sits 45 degrees further on from the shared start angle in SectorParams.ANGLE.
        double turn = SectorParams.ANGLE + i * 45;
        double radian = Math.toRadians(turn);
        return Math.cos(radian);
    }

    public static float getDistance(float xP, float yP, float xP2, float yP2) {
        float xPid = Math.abs(xP - xP2);
        float yPid = Math.abs(yP - yP2);
        return (float)Math.sqrt(xPid * xPid + yPid * yPid);
    }

    public static int getIconViewRadius(Context context) {
        int iconViewOffset = context.getResources().getDimensionPixelSize(R.dimen.sectormenu_icon_diameter);
        return iconViewOffset / 2;
    }

    public static int getIconViewWidthOrHeight(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.sectormenu_icon_width_height);
    }

    public static float getRadiusOfPressure(float pressure) {
        // Linear in pressure: 0.3 gives 60 and 1.0 gives 0.7 * 260 + 60 = 242.
        return (float) ((pressure - 0.3) * 260 + 60);
    }

    public static float getSacleOfPressure(float pressure) {
        // Linear in pressure: 0.3 gives 0.3 and 1.0 gives 0.58.
        return (float) ((pressure - 0.3) * 0.4 + 0.3);
    }

    public static int getSectorMenuRadius(Context context) {
        int sectorMenuRdius = context.getResources().getDimensionPixelSize(R.dimen.sectormenu_radius);
        return sectorMenuRdius;
    }

    public static double getSin(int i) {
        double turn = SectorParams.ANGLE + i * 45;
        double radian = Math.toRadians(turn);
        return Math.sin(radian);
    }

    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // The status bar height is looked up by name in the platform's "android" package at
        // runtime.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    public static Translation getTranslation(int radius, int i) {
        double sin = getSin(i);
        double cos = getCos(i);
        // Casting truncates toward zero; e.g. ANGLE 90, i = 1 and radius 100 give 135 degrees and
        // offsets (70, -70).
        int sinByRadius = (int) (radius * sin);// 根据半径求得偏移量
        int cosByRadius = (int) (radius * cos);
        return new Translation(sinByRadius, cosByRadius);
    }

    public static int px2dp(Context context, int px) {
        final float scale = context.getResources().getDisplayMetrics().density;
        int dp = (int) (px / scale + 0.5f);
        return dp;
    }

    public static int screenHeight(Context context) {
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        return display.getHeight();
    }

    public static int screenWidth(Context context) {
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        return display.getWidth();
    }
    
}
