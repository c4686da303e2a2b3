/*
 * Throttles repeated attempts using a ladder of levels, each row holding a time window, a phase
 * limit and an attempt cap. A failure moves one level down the ladder, and enough attempts move
 * back up. shouldAttempt enforces the cap for the current window. The level and its change time
 * are persisted under a key prefix, and load restores them if they are recent. When the controller
 * or the settings' config store is disabled, every attempt is allowed and both events are ignored.
 */
package unnamed;

public class DowngradeController {
    /**
     * Each row is {window length, phase limit, attempts allowed per window}, indexed by level.
     */
    protected static final long[][] defaultLevels;
    private boolean enabled;
    private int level;
    private int attempts;
    private long levelStartTime;
    /**
     * Counts onAttempt calls since the last level change, checked against the row's phase limit.
     */
    private int phase;
    private long lastAttemptTime;
    private long[][] levels;
    private ConfigManager3 settings;
    private String keyPrefix;
    private LogUrlConfig config;

    private void downgrade() {
        long l = System.currentTimeMillis();

        ++this.level;
        this.attempts = 1;
        this.phase = 0;
        this.levelStartTime = l;
        this.lastAttemptTime = l;
        // Persists the change so that load can restore the level after a restart.
        this.settings.getSharedPreferences().edit().putLong(this.keyPrefix + "downgrade_time", l).putInt(this.keyPrefix + "downgrade_index", this.level).apply();
    }

    private boolean isActive() {
        return this.enabled && this.settings.getConfigStore().isEnabled();
    }

    private void upgrade() {
        long l = System.currentTimeMillis();

        --this.level;
        this.attempts = 1;
        this.phase = 1;
        this.levelStartTime = l;
        this.lastAttemptTime = l;
        this.settings.getSharedPreferences().edit().putLong(this.keyPrefix + "downgrade_time", l).putInt(this.keyPrefix + "downgrade_index", this.level).apply();
    }

    public void onFailure() {
        if (!this.isActive()) {
            return;
        }

        // At the last row the level stays and only the phase restarts from 0.
        if (this.level < this.levels.length - 1) {
            this.downgrade();
        } else {
            this.phase = 0;
        }

    }

    public void onAttempt() {
        if (!this.isActive()) {
            return;
        }

        long l = System.currentTimeMillis();

        // lastAttemptTime changes only on a level change, so this measures time since then. For
        // example, at level 1 with limit 5, five calls raise the phase to 5 and the sixth upgrades
        // to level 0. At level 0 with the default limit 0, nothing happens.
        if (this.phase < this.levels[this.level][1] && l - this.lastAttemptTime <= 1800000L) {
            ++this.phase;
        } else if (this.level > 0) {
            this.upgrade();
        }

    }

    public boolean shouldAttempt() {
        if (!this.isActive()) {
            return true;
        }
        long l = System.currentTimeMillis();
        long l2 = l - this.levelStartTime;
        long[] downgradeLevel = levels[level];
        long nextLevelTime=downgradeLevel[0];

        // Once the window has passed, a new window starts with this attempt counted. Inside the
        // window, level 0 allows 12 attempts per 60000 ms and deeper levels allow one.
        if (l2 >= nextLevelTime) {
            this.attempts = 1;
            this.levelStartTime = l;
        } else {
            if (this.attempts >= downgradeLevel[2]) {
                return false;
            }

            ++this.attempts;
        }

        return true;
    }


    protected void load() {
        this.level = 0;
        long l = this.settings.getSharedPreferences().getLong(this.keyPrefix + "downgrade_time", 0L);

        // A saved level is reused only within 10800000 ms of its save. Older entries are removed
        // and the level stays at 0.
        if (System.currentTimeMillis() - l < 10800000L) {
            this.level = this.settings.getSharedPreferences().getInt(this.keyPrefix + "downgrade_index", 0);
        } else {
            this.settings.getSharedPreferences().edit().remove(this.keyPrefix + "downgrade_time").remove(this.keyPrefix + "downgrade_index").apply();
        }

        // The defaults are copied per instance, so config tweaks and setMaxAttempts never alter
        // the shared table.
        this.levels = new long[defaultLevels.length][defaultLevels[0].length];

        for (int i = 0; i < defaultLevels.length; ++i) {
            System.arraycopy(defaultLevels[i], 0, this.levels[i], 0, defaultLevels[i].length);
        }

        if (this.config != null) {
            int conditionValue = this.config.getAppId();

            // An app id of 0 removes the level-0 cap, -1 keeps the default 12, and any other value
            // sets 60.
            if (0 == conditionValue) {
                this.levels[0][2] = 2147483647L;
            } else if (-1 != conditionValue) {
                this.levels[0][2] = 60L;
            }

            long conditionValue2 = this.config.getLastTimestamp();

            // A positive timestamp rebuilds the windows from level 1 on, starting at twice the
            // value and doubling each row. For example, 30000 gives 60000, 120000, 240000 and
            // 480000. Level 0 keeps its own window.
            if (conditionValue2 > 0L) {
                for (int j = 1; j < this.levels.length; ++j) {
                    if (j == 1) {
                        this.levels[j][0] = 2L * conditionValue2;
                    } else {
                        this.levels[j][0] = this.levels[j - 1][0] * 2L;
                    }
                }
            }
        }

    }

    /**
     * Changes only the level-0 cap on this instance's copied table.
     */
    public void setMaxAttempts(int maxAttemps) {
        this.levels[0][2] = maxAttemps;
    }

    static {
        defaultLevels = new long[][]{{60000L, 0L, 12L}, {120000L, 5L, 1L}, {240000L, 5L, 1L}, {480000L, 4L, 1L}, {960000L, 2L, 1L}};
    }

    public DowngradeController(String string, ConfigManager3 settings, LogUrlConfig config) {
        this.enabled = true;
        this.settings = settings;
        this.keyPrefix = string;
        this.config =config;
        this.load();
    }
}
