/*
 * Holds the latest frame rate and refresh rate as one shared instance, exposing them through
 * Scorable as the score and the weight. Both rates read -1 until setRates is called. Two sample
 * lists, one for the first frame and one for touch, are each kept in a Pair with the wall-clock
 * time they were set. The constructor seeds both Pairs with time 0 and empty lists, so they are
 * never null.
 */
package unnamed;

import android.util.Pair;

import java.util.LinkedList;

/*unnamed.RefreshRateTracker*/
public class RefreshRateTracker implements unnamed.Scorable {
    /**
     * A value of -1 means setRates has not yet been called.
     */
    private double fps = -1.0d;
    private double refreshRate = -1.0d;
    private Pair<Long, LinkedList<Scorable.ScoreEntry>> firstFrameSamples;
    private Pair<Long, LinkedList<Scorable.ScoreEntry>> touchFrameSamples;

    /*unnamed.RefreshRateTracker$SingletonHolder*/
    private static final class SingletonHolder {
        /**
         * The JVM initializes the holder class on the first getInstance call, which builds the
         * instance lazily and exactly once.
         */
        private static final RefreshRateTracker INSTANCE = new RefreshRateTracker();
    }

    public static RefreshRateTracker getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override // unnamed.Scorable
    public double getScore() {
        return this.fps;
    }

    /**
     * The weight is the refresh rate, not a separate value.
     */
    @Override // unnamed.Scorable
    public double getWeight() {
        return this.refreshRate;
    }

    public void setRates(double fps, double refreshRate) {
        this.fps = fps;
        this.refreshRate = refreshRate;
    }

    public synchronized void setFirstFrameSamples(LinkedList<Scorable.ScoreEntry> linkedList) {
        // Replaces the whole Pair, so the time and the list are always read together as one unit.
        this.firstFrameSamples = new Pair<>(Long.valueOf(System.currentTimeMillis()), linkedList);
    }

    public synchronized void setTouchFrameSamples(LinkedList<Scorable.ScoreEntry> linkedList) {
        this.touchFrameSamples = new Pair<>(Long.valueOf(System.currentTimeMillis()), linkedList);
    }

    private RefreshRateTracker() {
        // A time of 0 marks samples that were never set.
        Long valueOf = 0L;
        this.firstFrameSamples = new Pair<>(valueOf, new LinkedList());
        this.touchFrameSamples = new Pair<>(valueOf, new LinkedList());
    }
}
