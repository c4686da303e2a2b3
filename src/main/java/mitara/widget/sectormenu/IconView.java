/*
 * Wraps one sector-menu icon view with its resting and enlarged translation offsets and animates
 * it between them. startAnimator pops the icon out along the direction (sina, cos) scaled by
 * SectorParams.RADIUS_OF_AMPLIFICATION while growing it to 1.4x, and recoveryAnimator brings
 * scale, translation and alpha back to the resting state. The public flags animationIsStart and
 * isRecovery are set and cleared from the animator listeners, so callers can tell which phase is
 * running. isTouchInInside hit-tests a touch point against a circle around positionX/positionY.
 */
package mitara.widget.sectormenu;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

public class IconView {
    public ImageView icon;
    /**
     * Last value given to setScale; the animators change the view's scale directly and never
     * update this field.
     */
    private float scale;
    private float firstX; // 图标初始位移坐标X
    private float firstY; // 图标初始位移坐标Y
    private float secondX; // 图标放大后位移坐标X
    private float secondY; // 图标放大后位移坐标Y
    private float positionX;// 图标位置X
    private float positionY;// 图标位置Y
    public boolean isRecovery; // 是否正在执行复原动画
    public boolean animationIsStart; // 动画是否在放大过程中
    private int radius;// 图标区域扇形半径
    /**
     * cos scales the Y offset and sina the X offset of the enlarged position, each multiplied by
     * RADIUS_OF_AMPLIFICATION.
     */
    private double cos;
    private double sina;
    /**
     * firstX and firstY stay 0 with this constructor, so recovery returns the icon to zero
     * translation unless setFirstX/setFirstY are called.
     */
    public IconView(float positionX, float positionY, int radius, double sina, 
            double cos, ImageView icon) {
        this.positionX = positionX;
        this.positionY = positionY;
        this.radius = radius;
        this.cos = cos;
        this.sina = sina;
        this.icon = icon;
    }
    
    public IconView(float firstX, float firstY, float positionX, float positionY, int radius, 
            double sina, double cos, ImageView icon) {
        this.firstX = firstX;
        this.firstY = firstY;
        this.positionX = positionX;
        this.positionY = positionY;
        this.radius = radius;
        this.cos = cos;
        this.sina = sina;
        this.icon = icon;
    }

    public float getFirstX() {
        return firstX;
    }

    public float getFirstY() {
        return firstY;
    }

    public float getPositionX() {
        return positionX;
    }

    public float getPositionY() {
        return positionY;
    }

    public float getScale() {
        return scale;
    }

    public float getSecondX() {
        return secondX;
    }

    public float getSecondY() {
        return secondY;
    }
    /**
     * 判断触摸点是否在则图标区域范围内
     * @param x 触摸点X轴坐标
     * @param y　触摸点Y轴坐标
     */
    public boolean isTouchInInside(float x, float y) {
        // Uses the straight-line distance to the icon centre; e.g. radius 30 accepts a touch 35 px
        // away because 35 <= 30 + 9.
        float sectorRadius = SectorUtils.getDistance(x, y, positionX, positionY);
        if (sectorRadius <= (radius + SectorParams.CLEARANCE)) {
            return true;
        }
        return false;
    }
    /**
     * 属性动画进行复原
     */
    public void recoveryAnimator() {
        // 如果在复原过程中的不执行操作
        if (isRecovery) {
            return;
        }
        // Each call builds a fresh set, so no animator objects are reused between pop-out and
        // recovery.
        AnimatorSet iconReductionAnimatorSet = new AnimatorSet();
        // With a single value, ObjectAnimator starts from the property's current value, so
        // recovery works from wherever the pop-out left the icon, even mid-animation.
        ObjectAnimator scaleXanimator = ObjectAnimator.ofFloat(icon, "scaleX", 1.0f);
        ObjectAnimator scaleYanimator = ObjectAnimator.ofFloat(icon, "scaleY", 1.0f);
        ObjectAnimator xAnimator = ObjectAnimator.ofFloat(icon, "translationX", firstX);
        ObjectAnimator yAnimator = ObjectAnimator.ofFloat(icon, "translationY", firstY);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(icon, "alpha",
                1.4f, 1.0f);

        iconReductionAnimatorSet.playTogether(scaleXanimator, scaleYanimator, xAnimator,
                yAnimator, alphaAnimator);
        iconReductionAnimatorSet.setInterpolator(new DecelerateInterpolator(1.5f));
        iconReductionAnimatorSet.setDuration(200L);
        // isRecovery turns true on start so further calls within the 200 ms are ignored by the
        // guard above; the end callback clears both flags, which ends the whole pop-out/recovery
        // cycle.
        iconReductionAnimatorSet.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationCancel(Animator arg0) {

            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                animationIsStart = false;
                isRecovery = false;
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {

            }

            @Override
            public void onAnimationStart(Animator arg0) {
                isRecovery = true;
            }
        });
        iconReductionAnimatorSet.start();
    }

    public void setFirstX(float firstX) {
        this.firstX = firstX;
    }

    public void setFirstY(float firstY) {
        this.firstY = firstY;
    }

    public void setPositionX(float positionX) {
        this.positionX = positionX;
    }

    public void setPositionY(float positionY) {
        this.positionY = positionY;
    }

    /**
     * Keeps the field and the view in step by applying the same factor to both axes; a null icon
     * only updates the field.
     */
    public void setScale(float scale) {
        this.scale = scale;
        if (icon != null) {
            icon.setScaleX(scale);
            icon.setScaleY(scale);
        }
    }

    public void setSecondX(float secondX) {
        this.secondX = secondX;
    }

    public void setSecondY(float secondY) {
        this.secondY = secondY;
    }
    /**
     * 启动属性动画
     */
    public void startAnimator(float x, float y) {
        // Set before starting so callers see it at once; it stays true after the pop-out ends and
        // is cleared only by a cancel or by the end of recoveryAnimator.
        animationIsStart = true;
        AnimatorSet popupAniamtion = new AnimatorSet();
        ObjectAnimator scaleXanimator = ObjectAnimator.ofFloat(icon, "scaleX", 1.0f,
                1.4f);
        ObjectAnimator scaleYanimator = ObjectAnimator.ofFloat(icon, "scaleY", 1.0f,
                1.4f);

        // E.g. sina 1 and cos 0 move translationX from firstX to 310 and translationY from firstY
        // to 0 with the default radius.
        ObjectAnimator xAnimator = ObjectAnimator.ofFloat(icon, "translationX", firstX,
                (float) (sina * SectorParams.RADIUS_OF_AMPLIFICATION));
        ObjectAnimator yAnimator = ObjectAnimator.ofFloat(icon, "translationY", firstY,
                (float) (cos * SectorParams.RADIUS_OF_AMPLIFICATION));
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(icon, "alpha", 1.0f,
                1.4f);

        popupAniamtion.playTogether(scaleXanimator, scaleYanimator, xAnimator, yAnimator,
                alphaAnimator);
        popupAniamtion.setInterpolator(new DecelerateInterpolator(1.5f));
        popupAniamtion.setDuration(200L);
        popupAniamtion.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationCancel(Animator arg0) {
                animationIsStart = false;
            }

            @Override
            public void onAnimationEnd(Animator arg0) {

            }

            @Override
            public void onAnimationRepeat(Animator arg0) {

            }

            @Override
            public void onAnimationStart(Animator arg0) {
                // Records the same targets the animators move toward, so getSecondX/getSecondY
                // report the enlarged offset once the animation has begun.
                secondX = (float) (sina * SectorParams.RADIUS_OF_AMPLIFICATION);
                secondY = (float) (cos * SectorParams.RADIUS_OF_AMPLIFICATION);
            }
        });
        popupAniamtion.start();
    }
    
    @Override
    public String toString() {
        return "firstX=="+firstX+"--firstY=="+firstY+"---positionX=="+positionX+"--positionY"+positionY+
                "--sina"+sina+"--cos"+cos;
    }
}
