package unnamed;

import android.os.Looper;
import android.util.AndroidRuntimeException;

public final class SpringAnimation extends AnimationBase<SpringAnimation> {

    private SpringForce spring =  null;
    /**
     * Float.MAX_VALUE marks "no pending final position"; any other value is applied on the next
     * frame.
     */
    private float pendingPosition = Float.MAX_VALUE;
    private boolean startRequested = false;

    public SpringAnimation(FloatHolder floatHolder) {
        super(floatHolder);
    }

    public<K> SpringAnimation (K object, ValueProvider<K> k) {
        super(object, k);
    }

    @Override
    public void start() {
        checkFinalPosition();
        spring.setStartValue(getValue());
        super.start();
    }

    @Override
    void applyValue(float value) {

    }

    @Override
    boolean animateFrame(long frameTime) {
        // A requested end skips the physics step. It applies any pending target first, then jumps
        // to the final position with zero velocity.
        if (startRequested) {
            if(pendingPosition!=  Float.MAX_VALUE){
                spring.setFinalPosition(pendingPosition);
                pendingPosition = Float.MAX_VALUE;
            }
            position = spring.getFinalPosition();
            velocity = 0;
            startRequested = false;
            // return true to end the animation.
            return true;
        }

        // When the target changes mid-frame, half the frame is stepped toward the old target and
        // half toward the new one. Both halves use integer division, so frameTime 17 gives two
        // steps of 8.
        if (pendingPosition!= Float.MAX_VALUE){
            spring.getFinalPosition();
            MotionState motionState = spring.step(position, velocity, frameTime / 2);
            spring.setFinalPosition(pendingPosition);
            pendingPosition= Float.MAX_VALUE;
            motionState = spring.step(motionState.position,motionState.velocity,frameTime / 2);
            position = motionState.position;
            velocity = motionState.velocity;
        }else{
            final MotionState motionState = spring.step(position, velocity, frameTime);
            position = motionState.position;
            velocity = motionState.velocity;
        }
        // The position is clamped to [minValue, maxValue] after stepping, but the velocity is left
        // as the spring returned it.
        position = Math.max(position,minValue);
        position = Math.min(position,maxValue);

        // At equilibrium the position snaps exactly onto the final position, and returning true
        // ends the animation.
        if (isAtEquilibrium(position,velocity)){
            position = spring.getFinalPosition();
            velocity = 0f;
            return true;
        }
        return false;
    }

    /**
     * Sets the {@link SpringForce} that holds the parameters of this SpringAnimation.
     * @param spring the spring to use
     * @return this animation
     */
    public SpringAnimation setSpring(SpringForce spring){
        this.spring = spring;
        return this;
    }

    /**
     * @return true if this SpringAnimation has a {@link SpringForce} with non-zero damping.
     */
    public boolean hasDamping(){
        return spring.damping > 0;
    }

    /**
     * Sets the end position of the SpringAnimation. If the animation is already running (i.e.
     * {@link AnimationBase#isRunning()} returns true), the new end position is applied on the
     * next animation frame. Otherwise the spring is created if needed, given this final position,
     * and the animation is started.
     *
     * @param finalPosition the final position of the SpringAnimation.
     */
    public void setFinalPosition(float finalPosition){
        // While running, the new target is only stored. animateFrame applies it, so the spring
        // never changes between the two half steps.
        if(isRunning()){
            pendingPosition = finalPosition;
        }else{
            if(spring == null){
                spring = new SpringForce(finalPosition);
            }
            spring.setFinalPosition(finalPosition);
            start();
        }
    }

    /**
     * Checks if the animation has reached equilibrium.
     *
     * @param value current position of the animation
     * @param velocity current velocity of the animation
     * @return whether the animation has reached equilibrium
     */
    boolean isAtEquilibrium(float value, float velocity) {
        return spring.isAtEquilibrium(value, velocity);
    }

    /**
     * Requesting the spring animation to end on the next animation frame.
     *
     * If the SpringAnimation is currently running (i.e. {@link AnimationBase#isRunning()} returns
     * true), this method call will end the SpringAnimation on the next animation frame. I.e., the
     * animation will go to the final position of its {@link SpringForce} immediately.
     *
     * Throws an {@link UnsupportedOperationException} if the spring has no damping, and an
     * {@link AndroidRuntimeException} if not called on the main thread.
     */
    public void requestStart(){
        // The damping check comes before the thread check. When the animation is not running, the
        // call has no effect.
        if(!hasDamping()){
            throw new UnsupportedOperationException("Spring animations can only come to an end when " +
                    "there is damping");
        }
        if( Looper.myLooper() != Looper.getMainLooper()){
            throw new AndroidRuntimeException("Animations may only be started on the main thread");
        }
        if(running){
            startRequested = true;
        }
    }

    private void checkFinalPosition(){
        if(spring == null){
            throw new UnsupportedOperationException("Incomplete SpringAnimation: " +
                    "Either final position or a spring force needs to be set.");
        }
        double finalPosition = spring.getFinalPosition();
        // A final position equal to minValue or maxValue is allowed.
        if (finalPosition > maxValue) {
            throw new UnsupportedOperationException("Final position of the spring cannot be greater" +
                    " than the max value.");
        }
        if (finalPosition < minValue) {
            throw new UnsupportedOperationException("Final position of the spring cannot be less " +
                "than the min value.");
        }
    }
}
