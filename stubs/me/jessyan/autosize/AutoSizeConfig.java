// Stands for the screen-adaptation library's settings. Plain: it keeps the strategy it is given
// and adapts nothing.
package me.jessyan.autosize;

public class AutoSizeConfig {
    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();
    private DefaultAutoAdaptStrategy strategy = new DefaultAutoAdaptStrategy();

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public AutoSizeConfig setAutoAdaptStrategy(DefaultAutoAdaptStrategy strategy) {
        this.strategy = strategy;
        return this;
    }

    public AutoSizeConfig restart() {
        return this;
    }
}
