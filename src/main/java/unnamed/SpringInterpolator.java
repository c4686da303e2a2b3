/*
 * Simulates a damped spring as an Easing. Each getInterpolation call advances the spring by the
 * change in input since the previous call and returns the new position. configure must run first,
 * because mass and stiffness start at zero and advance divides by them. isDecreasing reports
 * whether the remaining motion has fallen under the threshold.
 */
package unnamed;

public class SpringInterpolator implements Easing {
    private float mass;
    private boolean finished = false;
    private double stiffness;
    private double target;
    private float velocity;
    private float lastInput;
    private float threshold;
    private double startValue;
    private float position;
    private int reflectFlags = 0;
    double damping = 0.5;

    private void advance(double delta) {
        double springK = this.stiffness;
        double dampingC = this.damping;
        if (delta == 0.0D) {
            return;
        }
        // Sub-steps shrink as the spring gets stiffer. With stiffness 100, mass 1 and delta 0.05:
        // sqrt(100) = 10, and 9 / (10 × 0.05 × 4) = 4.5, which plus 1 truncates to 5 steps of dt
        // 0.01.
        int steps = (int) (9.0D / (Math.sqrt(springK / (double) this.mass) * delta * 4.0D) + 1.0D);
        double dt = delta / (double) steps;

        for (int step = 0; step < steps; ++step) {
            double x = (double) this.position;
            double targetX = this.target;
            double v = (double) this.velocity;
            double m = (double) this.mass;
            // Midpoint scheme: the acceleration from spring force −k(x−target) and damping −c·v is
            // taken half a step ahead, then used to update velocity and position over the full
            // step.
            double midVelocity = v + (-springK * (x - targetX) - dampingC * v) / m * dt / 2.0D;
            v = (double) this.velocity;
            double massValue = (double) this.mass;
            double accel = (-((x + dt * midVelocity / 2.0D) - targetX) * springK - midVelocity * dampingC) / massValue;
            this.velocity = (float) (v + accel * dt);
            this.position = (float) (x + (v + accel * dt / 2.0D) * dt);
            float current;
            // Bit 1 mirrors a position below 0 back above it, and bit 2 mirrors one above 1 back
            // below it (1.2 becomes 0.8); each reflection also reverses velocity.
            if (this.reflectFlags > 0) {
                current = this.position;
                if (current < 0.0F && (this.reflectFlags & 1) == 1) {
                    this.position = -current;
                    this.velocity = -this.velocity;
                }

                current = this.position;
                if (current > 1.0F && (this.reflectFlags & 2) == 2) {
                    this.position = 2.0F - current;
                    this.velocity = -this.velocity;
                }
            }
        }
    }

    public float getFactor() {
        return 0.0F;
    }

    @Override
    public boolean isDecreasing() {
        double offset = (double) this.position - this.target;
        double springK = this.stiffness;
        double v = (double) this.velocity;
        // Turns spring and kinetic energy into an equivalent amplitude, sqrt((k·offset² +
        // m·v²)/k). At rest (v = 0) this is just |offset|, so with threshold 0.01 it returns true
        // once position is within 0.01 of target.
        return Math.sqrt((springK * offset * offset + v * v * (double) this.mass) / springK) <= (double) this.threshold;
    }

    public void configure(float initialPosition, float target, float startValue, float mass, float stiffness, float damping, float threshold, int reflectFlags) {
        this.target = target;
        this.damping = damping;
        this.finished = false;
        this.position = initialPosition;
        this.startValue = (double) startValue;
        this.stiffness = (double) stiffness;
        this.mass = mass;
        this.threshold = threshold;
        this.reflectFlags = reflectFlags;
        // lastInput restarts at 0, so the first getInterpolation(input) advances by the full
        // input.
        this.lastInput = 0.0F;
    }

    @Override
    public float getInterpolation(float input) {
        float delta = input - this.lastInput;
        this.lastInput = input;
        this.advance((double) delta);
        return this.position;
    }
}
