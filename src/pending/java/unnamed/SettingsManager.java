/*
 * Creates and caches one ISettings instance per settings class. getSettings checks the cache, then
 * takes a per-class lock object from creationLocks and checks again before building. As a result,
 * concurrent first calls for one class create it once, while different classes can be built in
 * parallel. createSettings first tries Reflections.newInstance with the factory from
 * SettingsFactory2. Failing that, it reads the class's @Settings annotation to open a
 * PreferenceStore2 and constructs the class named with the $$SettingImpl suffix reflectively. Each
 * new instance receives updateSettings(context, null) before it is returned.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.bytedance.push.settings.ISettings;
import com.bytedance.push.settings.annotation.Settings;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ConcurrentHashMap;

final class SettingsManager {

  private final ConcurrentHashMap<Class<? extends ISettings>, ISettings> settingsCache =
      new ConcurrentHashMap<>();
  private final ConcurrentHashMap<Class<? extends ISettings>, Object> creationLocks =
      new ConcurrentHashMap<>();

  private static <T extends ISettings> T createSettings(Context context, Class<T> settingsClass) {
    SettingsFactory settingsFactory = SettingsFactory2.get();
    ISettings settings = Reflections.newInstance(settingsClass, settingsFactory);
    if (settings != null) {
      settings.updateSettings(context, null);
      //noinspection unchecked
      return (T) settings;
    }
    Throwable throwable = null;
    try {
      Settings annotation = settingsClass.getAnnotation(Settings.class);
      if (annotation != null) {
        String key = annotation.storageKey();
        boolean supportMultiProcess = annotation.supportMultiProcess();
        // The debug line records the storage key and the caller's stack, taken from a fresh
        // Throwable.
        SettingsLogger.getInstance().d(
            "createSettingsInstance for "
                + key
                + " "
                + Log.getStackTraceString(new Throwable()));
        // storageKey names the store, and supportMultiProcess is passed through to the factory.
        PreferenceStore2 sharedPreferences =
            settingsFactory.create(context, supportMultiProcess, key, null);
        //noinspection unchecked
        return (T) instantiateSettingsImpl(context, settingsClass, sharedPreferences);
      }
    } catch (ClassNotFoundException e) {
      throwable = e;
      e.printStackTrace();
    } catch (NoSuchMethodException e) {
      throwable = e;
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      throwable = e;
      e.printStackTrace();
    } catch (InstantiationException e) {
      throwable = e;
      e.printStackTrace();
    } catch (InvocationTargetException e) {
      throwable = e;
      e.printStackTrace();
    }
    if (throwable != null) {
      throw new IllegalStateException("get settings instance error，please check warning log",
          throwable);
    }
    throw new IllegalStateException("get settings instance error，please check warning log");
  }

  private static <T extends ISettings> ISettings instantiateSettingsImpl(
      Context context, Class<T> settingsClass, PreferenceStore2 pref)
      throws ClassNotFoundException, NoSuchMethodException, InstantiationException,
      IllegalAccessException,
      InvocationTargetException {
    // For a settings class a.Foo, the implementation is a.Foo$$SettingImpl, loaded and initialized
    // through the same class loader. It must have a public constructor taking PreferenceStore2.
    Class settingsImplClass =
        Class.forName(
            settingsClass.getName() + "$$SettingImpl", true, settingsClass.getClassLoader());
    Constructor constructor = settingsImplClass.getConstructor(PreferenceStore2.class);
    ISettings impl = (ISettings) constructor.newInstance(pref);
    impl.updateSettings(context, null);
    return impl;
  }

  public <T extends ISettings> T getSettings(Context context, Class<T> settingsClass) {
    //noinspection unchecked
    T settings = (T) settingsCache.get(settingsClass);
    if (settings == null) {
      Object lock;
      // The lock map is itself guarded, so two threads asking for the same uncached class receive
      // the same lock object.
      synchronized (creationLocks) {
        lock = creationLocks.containsKey(settingsClass) ? creationLocks.get(settingsClass) : null;
        if (lock == null) {
          lock = new Object();

          creationLocks.put(settingsClass, lock);
        }
      }
      synchronized (lock) {
        // The cache is re-read under the per-class lock, so a thread that waited here finds the
        // instance the first thread stored.
        settings = (T) settingsCache.get(settingsClass);
        if (settings == null) {
          settings = createSettings(context, settingsClass);
          if (settings != null) {
            settingsCache.put(settingsClass, settings);
          }
        }
      }
    } else if (creationLocks.containsKey(settingsClass)) {
      creationLocks.remove(settingsClass);
    }
    return settings;
  }
}
