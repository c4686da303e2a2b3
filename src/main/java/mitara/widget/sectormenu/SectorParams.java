/*
 * Holds the sector menu's shared, mutable static settings and computes where the icon fan should
 * open. getAngle reads the touch point, the screen size in totalWidth/totalHeight and
 * ICON_QUANTITY, picks a start angle from the nearest edge or corner, and stores it in ANGLE and
 * the edge code in sectorLayoutMoveType as side effects. SectorUtils.getSin/getCos later read
 * ANGLE to place each icon, so setIconQuantity and the screen size must be set before getAngle,
 * and getAngle before icons are positioned.
 */
package mitara.widget.sectormenu;

import android.content.Context;

import java.util.List;

public class SectorParams {

    public static long COUNTDOWNTIME = 5000;// 五秒

    public static float FORCE_PRESSURE = 0.6f; // 菜单弹出力度阈值

    public static int CLEARANCE = 9;// 手指触摸点到图标边缘允许的最大差值

    /**
     * 角度调整量
     */
    public static double ADJUSTMENT_ANGLE = 10;

    /**
     * 主菜单半径
     */
    public static int SMALL_MENU_RADIUS = 60;// 主菜单半径
    
    /**
     * 放大菜单半径
     */
    public static int RADIUS_OF_AMPLIFICATION = 310;// 放大后菜单半径

    /**
     * Corner and edge codes run consecutively from 1 to 8, leaving 0 free as the no-offset value
     * of sectorLayoutMoveType.
     */
    public static final int UPPER_LEFT_CORNER = 1;

    public static final int UPPER_RIGHT_CORNER = UPPER_LEFT_CORNER + 1;

    public static final int LOWER_LEFT_CORNER = UPPER_RIGHT_CORNER + 1;

    public static final int LOWER_RIGNHT_CORNER = LOWER_LEFT_CORNER + 1;

    public static final int BOTTOM_EDGE = LOWER_RIGNHT_CORNER + 1;

    public static final int TOP_EDGE = BOTTOM_EDGE + 1;

    public static final int LEFT_EDGE = TOP_EDGE + 1;

    public static final int RIGHT_EDGE = LEFT_EDGE + 1;
    
    public static boolean CAN_VIBRATE = true;

    public static int ANIMATOR_DURATION = 250;

    public static int DISMISS_ANIMATOR_DURATION = 10;

    public static double VERTICAL_RIGHT_DIRECTION_ANGLE = 180;

    public static double VERTICAL_LEFT_DIRECTION_ANGLE = 0;
    
    public static double HORIZONTAL_UP_DIRECTION_ANGLE = 90;
    
    public static double HORIZONTAL_DOWN_DIRECTION_ANGLE = 270;
    
    public static double ANGLE = 90;
    
    public static int BOUNDARY_GAP = 6;
    
    /**
     * 图标最大数量
     */
    public static int ICON_MAX_NUM = 5;
    
    /**
     * 当前图标数量
     */
    public static int ICON_QUANTITY = 0;
    
    /**
     * 菜单布局的偏移类型，0 或上面的角落/边缘常量
     */
    public static int sectorLayoutMoveType = 0;
    
    public static int OFFSET = 100;

    /**
     * Splits the screen into the right half, the left half at least d from the edge, and a strip
     * closer than d to the left edge; each region then checks whether there is room above the
     * touch point (menu radius plus icon radius plus status bar) and chooses a base angle, which
     * getAngleByIconNum shifts for missing icons.
     */
    public static double getAngle(Context context, float xPid, float yPid, int radius,
                                int iconViewRadius) {
        double angle = ANGLE;
        // totalHeight and totalWidth must already hold the control's size; at 0 every touch lands
        // in the right-half branches.
        int hight = totalHeight;
        int screenWidth = totalWidth;
        // Half the chord spanned by the fan; e.g. with 5 of 5 icons, radius 60 and icon radius 20,
        // getDistance gives 160, so d is 80.
        int d = getDistance(radius, iconViewRadius) / 2;

        if ( ICON_QUANTITY < 3) {
            // Fewer than three icons get a wider margin of 30 px before a touch counts as near a
            // side edge.
            d = d + 30;
        }
        
        if (xPid > screenWidth / 2) {
            // Touch is at least d from the right edge, so only the vertical direction and
            // top/bottom edge codes matter.
            if (screenWidth - xPid >= d) {
                if (yPid > radius + iconViewRadius + SectorUtils.getStatusBarHeight(context)) {
                    double complement = HORIZONTAL_UP_DIRECTION_ANGLE;
                    if (hight - yPid < iconViewRadius) {
                        sectorLayoutMoveType = BOTTOM_EDGE;
                    } else {
                        sectorLayoutMoveType = 0;
                    }
                    angle = getAngleByIconNum(complement);
                } else {
                    double complement = HORIZONTAL_DOWN_DIRECTION_ANGLE;
                    if(yPid < iconViewRadius + SectorUtils.getStatusBarHeight(context)) {
                        sectorLayoutMoveType = TOP_EDGE;
                    } else {
                        sectorLayoutMoveType = 0;
                    }
                    angle = getAngleByIconNum(complement);
                }
            } else {
                if (yPid > radius + iconViewRadius + SectorUtils.getStatusBarHeight(context)) {
                    // Close to the right edge: the gap to the edge over d sets the angle, e.g. a
                    // gap of d/2 gives acos(0.5) = 60 degrees.
                    double cos = (double) (screenWidth - xPid) / d;
                    double complement = Math.toDegrees(Math.acos(cos));
                    // If the fan would reach past the bottom, it switches to a fixed corner angle
                    // of 135 instead of the computed one.
                    if ((yPid + d * (float) Math.sin(Math.toRadians(complement))) > hight) {
                        complement = 135;
                        angle = getAngleByIconNum(complement);
                        sectorLayoutMoveType = LOWER_RIGNHT_CORNER;
                    } else {
                        if (screenWidth - xPid > iconViewRadius){
                            complement = complement + HORIZONTAL_UP_DIRECTION_ANGLE;
                            // A full set of icons is turned a further ADJUSTMENT_ANGLE (10
                            // degrees) to keep the last icon on screen.
                            if (ICON_QUANTITY == ICON_MAX_NUM)
                                complement = complement + ADJUSTMENT_ANGLE;
                            sectorLayoutMoveType = 0;
                         } else {
                            if (ICON_QUANTITY == ICON_MAX_NUM)
                                complement = VERTICAL_RIGHT_DIRECTION_ANGLE;
                            else
                                complement = complement + HORIZONTAL_UP_DIRECTION_ANGLE;
                            sectorLayoutMoveType = RIGHT_EDGE;
                         }
                        angle = getAngleByIconNum(complement);
                    }
                } else {
                    // Near the right edge with no room above, a fixed 225 degrees is used for the
                    // upper-right corner.
                    double complement = 225;
                    angle = getAngleByIconNum(complement);
                    sectorLayoutMoveType = UPPER_RIGHT_CORNER;

                }
            }
        } else if (xPid >= d) {
            // Left half, at least d from the left edge: mirrors the right-half edge checks with
            // the same up/down base angles.
            sectorLayoutMoveType = 0;
            if (yPid > radius + iconViewRadius + SectorUtils.getStatusBarHeight(context)) {
                double complement = HORIZONTAL_UP_DIRECTION_ANGLE;
                if(hight - yPid <= iconViewRadius) {
                    sectorLayoutMoveType = BOTTOM_EDGE;
                } else {
                    sectorLayoutMoveType = 0;
                }
                angle = getAngleByIconNum(complement);
            } else {
                double complement = HORIZONTAL_DOWN_DIRECTION_ANGLE;
                if(yPid < iconViewRadius + SectorUtils.getStatusBarHeight(context)) {
                    sectorLayoutMoveType = TOP_EDGE;
                } else {
                    sectorLayoutMoveType = 0;
                }
                angle = getAngleByIconNum(complement);
            }
        } else {
            if (yPid > radius + iconViewRadius + SectorUtils.getStatusBarHeight(context)) {
                // Close to the left edge the ratio goes through asin, e.g. xPid = d/2 gives 30
                // degrees, and the result is used without adding 90.
                double sin = xPid / d;
                double complement = Math.toDegrees(Math.asin(sin));

                // The fan's reach below the touch uses cos here; the int cast drops the fraction
                // before comparing with the height.
                if ((int) (yPid + d * (float) Math.cos(Math.toRadians(complement))) > hight) {
                    complement = 45;
                    angle = getAngleByIconNum(complement);
                    sectorLayoutMoveType = LOWER_LEFT_CORNER;
                } else {
                    if (xPid > iconViewRadius) {
                        if (ICON_QUANTITY == ICON_MAX_NUM) {
                            complement = complement - ADJUSTMENT_ANGLE;
                        }
                        sectorLayoutMoveType = 0;
                     } else {
                         if (ICON_QUANTITY == ICON_MAX_NUM)
                             complement = VERTICAL_LEFT_DIRECTION_ANGLE;
                         sectorLayoutMoveType = LEFT_EDGE;
                     }
                    angle = getAngleByIconNum(complement);
                }

            } else {
                // Near the left edge with no room above, a fixed 315 degrees is used for the
                // upper-left corner.
                double complement = 315;
                angle = getAngleByIconNum(complement);
                sectorLayoutMoveType = UPPER_LEFT_CORNER;
            }
        }
        // Storing the result in ANGLE is what SectorUtils.getSin/getCos depend on; the next call
        // also starts from this value.
        ANGLE = angle;
        return angle;
    }
    /**
     * 根据当前图标数量获取偏移角度
     * @param angle
     * @return
     */
    public static double getAngleByIconNum(double angle) {
        // Adds 22.5 degrees per empty slot, e.g. 3 of 5 icons turn a base of 90 to 135.
        return angle + (ICON_MAX_NUM - ICON_QUANTITY) * 22.5;
    }

    public static int getDistance(int menuRadius, int iconViewRadius) {
        // The fan's opening shrinks 22.5 degrees per empty slot; e.g. 3 of 5 icons give 45
        // degrees, and radius 60 plus icon radius 20 give (int)(160 * 0.7071) = 113.
        double angle = 90 - (ICON_MAX_NUM - ICON_QUANTITY) * 22.5;
        int distance = (int) (2 * (menuRadius + iconViewRadius) * Math.sin(Math.toRadians(angle)));
        return distance;
    }

    public static void setIconQuantity(List items) {
        // A null list counts as no icons.
        SectorParams.ICON_QUANTITY = items == null ? 0 : items.size();
    }
    /**
     * 获取当前控件显示的总高度
     */
    public static int totalHeight;
    /**
     * 获取当前控件显示的竖屏宽度
     */
    public static int totalWidth;

    public static int times;
    
}
