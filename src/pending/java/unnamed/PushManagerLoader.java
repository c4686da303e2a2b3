/*
 * Loads a push channel implementation by class name through reflection and asks a filter whether
 * that channel is supported for its type. load must run before isAvailable, whose answer is
 * computed once and cached.
 */
package unnamed;

public class PushManagerLoader extends AbstractLoader<PushManager2> implements PushManager2 {
    private String className;
    private String name;
    private PushChannel pushManagerImpl;
    private int type;
    private ChannelFilter checker;
    private boolean available = false;
    private boolean checked = false;

    public PushManagerLoader(int type, String className, String name, ChannelFilter checker) {
        this.type = type;
        this.className = className;
        this.name = name;
        this.checker = checker;
    }

    @Override
    public String getClassName() {
        return className;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public PushChannel getPushManager() {
        return pushManagerImpl;
    }

    @Override
    public boolean isAvailable() {
        // A call made before load passes a null channel to the checker, and that first answer is
        // kept for the object's lifetime.
        if (!checked) {
            available = checker.isSupported(pushManagerImpl, type);
            checked = true;
        }
        return available;
    }

    @Override
    protected PushManager2 load(Object... obj) {
        Object object;
        if (StringUtilsCompat.isEmpty(className)) {
            return this;
        }
        try {
            // Needs a public no-arg constructor. Any failure, including a missing class, is
            // caught, and so is a class that is not a PushChannel; either way the channel stays
            // null while load still returns this.
            object = Class.forName(className).newInstance();
            if (object instanceof PushChannel) {
                pushManagerImpl = (PushChannel) object;
            }
            PushLogFacade.logDebugWithTag("PushManager", "load PushManagerImpl success: " + className);
        } catch (Throwable th) {
            PushLogFacade.logErrorWithTag("PushManager", "load PushManagerImpl exception: " + className + " exception is:" + th);
        }
        return this;
    }
}
