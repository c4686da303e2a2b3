/*
 * Caches one ISettings instance per settings interface. getSettings checks the cache and, on a
 * miss, takes a per-class lock so only one thread builds a given class while other classes build
 * in parallel. createSettings first asks SettingsCreator. If that yields null, it reads the
 * @Settings annotation for the storage key and multi-process flag, opens a KeyValueStore2 session,
 * and reflectively creates the generated implementation. In both paths, updateSettings(context,
 * null) runs before the instance is returned.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.bytedance.push.settings.ISettings;
import com.bytedance.push.settings.annotation.Settings;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ConcurrentHashMap;

final class SettingsManager2 {

    private final ConcurrentHashMap<Class<? extends ISettings>, ISettings> settingsCache = new ConcurrentHashMap<>();

    // one lock per settings class, so different settings can be created in parallel
    private final ConcurrentHashMap<Class<? extends ISettings>, Object> creatingLocks = new ConcurrentHashMap<>();

    private static <T extends ISettings> T createSettings(Context context, Class<T> clazz) {
        ContextFactory contextFactory = SettingsLoader.getContextFactory();
        ISettings settings = SettingsCreator.create(clazz, contextFactory);
        if (settings != null) {
            settings.updateSettings(context, null);
            return (T) settings;
        }
        Throwable initializeError = null;
        try {
            Settings annotation = clazz.getAnnotation(Settings.class);
            if (annotation != null) {
                String key = annotation.storageKey();
                boolean supportMultiProcess = annotation.supportMultiProcess();
                // The stack trace of a fresh Throwable records which caller triggered creation,
                // logged once per created instance.
                SettingsLogger.getInstance().d("createSettingsInstance for " + key + " " + Log.getStackTraceString(new Throwable()));
                KeyValueStore2 session = contextFactory.createSession(context, supportMultiProcess, key, null);
                return (T) instantiateSettings(context, clazz, session);
            }
        } catch (ClassNotFoundException e) {
            initializeError = e;
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            initializeError = e;
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            initializeError = e;
            e.printStackTrace();
        } catch (InstantiationException e) {
            initializeError = e;
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            initializeError = e;
            e.printStackTrace();
        }

        if (initializeError != null) {
            throw new IllegalStateException("get settings instance error，please check warning log", initializeError);
        } else {
            throw new IllegalStateException("get settings instance error，please check warning log");
        }
    }

    // loads the generated "$$SettingImpl" class for the given settings interface
    private static <T extends ISettings> ISettings instantiateSettings(Context context, Class<T> clazz, KeyValueStore2 keyValueStore) throws ClassNotFoundException, NoSuchMethodException, InstantiationException, IllegalAccessException, InvocationTargetException {
        // Class.forName with initialize=true uses the interface's own class loader. getConstructor
        // only finds a public constructor taking exactly one KeyValueStore2.
        ISettings settings = (ISettings) Class.forName(clazz.getName() + "$$SettingImpl", true, clazz.getClassLoader())
                .getConstructor(KeyValueStore2.class)
                .newInstance(keyValueStore);
        settings.updateSettings(context, null);
        return settings;
    }

    public <T extends ISettings> T getSettings(Context context, Class<T> clazz) {
        ISettings cachedSettings = settingsCache.get(clazz);
        if (cachedSettings == null) {
            Object lock = null;
            // Locking the map makes the lookup and insert of the lock object one step, so two
            // threads missing the cache for the same class get the same lock.
            synchronized (creatingLocks) {
                if (creatingLocks.containsKey(clazz)) {
                    lock = creatingLocks.get(clazz);
                }
                if (lock == null) {
                    lock = new Object();
                    creatingLocks.put(clazz, lock);
                }
            }
            synchronized (lock) {
                // Re-read under the lock. If threads A and B both miss for the same class, A
                // builds and caches the instance, and B, once it gets the lock, finds it here and
                // returns it instead of building a second one.
                cachedSettings = settingsCache.get(clazz);
                if (cachedSettings == null) {
                    cachedSettings = createSettings(context, clazz);
                    if (cachedSettings != null) {
                        settingsCache.put(clazz, cachedSettings);
                    }
                }
            }
        } else {
            // On a cache hit, the class's lock entry is dropped, since later calls take this path
            // and no longer need it.
            if (creatingLocks.containsKey(clazz)) {
                creatingLocks.remove(clazz);
            }
        }
        return (T) cachedSettings;
    }
}
