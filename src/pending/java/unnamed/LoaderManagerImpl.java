/*
 * Default loader manager that keeps its loaders in a LoaderViewModel held in the store owner's
 * view model store rather than in this object. Each LoaderInfo is live data wrapping one Loader2.
 * It starts and stops that loader as it becomes active or inactive, and it receives results as the
 * loader's completion listener. dump, destroy and onCleared all fan out over the view model's
 * id-keyed loader table.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.FileDescriptor;
import java.io.PrintWriter;

/**
 * This class is the default implementation of {@link ViewModelLoaderFactory}.
 */
class LoaderManagerImpl extends ViewModelLoaderFactory {
    /**
     * Gates the verbose lifecycle logs in LoaderInfo; off by default.
     */
    static boolean DEBUG = false;

    @NonNull
    private final LifecycleOwner owner;
    @NonNull
    private final LoaderViewModel viewModel;

    /**
     * Because the view model comes from a provider, a second manager for the same store owner gets
     * the same LoaderViewModel and its loaders.
     */
    LoaderManagerImpl(@NonNull LifecycleOwner lifecycleOwner, @NonNull StoreOwner storeOwner) {
        owner = lifecycleOwner;
        viewModel = LoaderViewModel.getInstance(storeOwner);
    }

    @Deprecated
    @Override
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        viewModel.dump(prefix, fd, writer, args);
    }

    /**
     * Calls reset on each registered LoaderInfo; entries stay in the table.
     */
    @Override
    public void destroy() {
        viewModel.stopLoaders();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(128);
        sb.append("LoaderManager{");
        sb.append(Integer.toHexString(System.identityHashCode(this)));
        sb.append(" in ");
        DebugUtils.buildShortClassTag(owner, sb);
        sb.append("}}");
        return sb.toString();
    }

    /**
     * Holds a loader and manages its lifecycle.
     */
    public static class LoaderInfo<D> extends LiveValue<D> implements Loader2.OnLoadCompleteListener<D> {
        private int loaderId;
        @Nullable
        private Bundle args;

        @NonNull
        private Loader2<D> loader;
        private LifecycleOwner lifecycleOwner;
        private Loader2<D> pendingLoader;

        /**
         * Starts monitoring the loader.
         */
        @Override
        protected void onStart() {
            if (DEBUG) Log.v("LoaderManager", "  Starting: " + this);
            loader.startLoading();
        }

        /**
         * Stops monitoring the Loader.
         */
        @Override
        protected void onStop() {
            if (DEBUG) Log.v("LoaderManager", "  Stopping: " + this);
            loader.stopLoading();
        }

        @Override
        public void observe(@NonNull Observer2<? super D> observer) {
            super.observe(observer);
            lifecycleOwner = null;
        }

        /**
         * The base class publishes the value first; only then is any pending loader reset and
         * cleared, so a later setValue does not reset it again.
         */
        @Override
        public void setValue(D value) {
            super.setValue(value);
            if (pendingLoader != null) {
                pendingLoader.reset();
                pendingLoader = null;
            }
        }

        /**
         * Cancels, abandons and unregisters the loader. When forced, the loader is
         * also reset and the pending loader is returned.
         */
        @MainThread
        Loader2<D> destroyLoader(boolean force) {
            // Cancel and abandon run before unregistering; once this listener is unregistered,
            // later completions no longer reach this LoaderInfo.
            if (DEBUG) Log.v("LoaderManager", "  Destroying: " + this);
            loader.cancelLoad();
            loader.abandon();
            loader.unregisterListener(this);
            if (!force) {
                return loader;
            }
            // Only the forced path resets the loader, and it returns pendingLoader, which may be
            // null, instead of the loader just reset.
            loader.reset();
            return pendingLoader;
        }

        @NonNull
        Loader2<D> getLoader() {
            return loader;
        }

        /**
         * Prints id and args, the loader and its own dump indented two more spaces, the loader's
         * formatted current value, and whether observers are active as mStarted.
         */
        public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
            writer.print(prefix); writer.print("mId="); writer.print(loaderId);
            writer.print(" mArgs="); writer.println(this.args);
            writer.print(prefix); writer.print("mLoader="); writer.println(loader);
            loader.dump(prefix + "  ", fd, writer, args);
            writer.print(prefix); writer.print("mData="); writer.println(getLoader().dataToString(getValue()));
            writer.print(prefix); writer.print("mStarted="); writer.println(hasActiveObservers());
        }

        void reset() {

        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder(64);
            sb.append("LoaderInfo{");
            sb.append(Integer.toHexString(System.identityHashCode(this)));
            sb.append(" #");
            sb.append(loaderId);
            sb.append(" : ");
            DebugUtils.buildShortClassTag(loader, sb);
            sb.append("}}");
            return sb.toString();
        }
    }

    /**
     * In the one-argument create, the factory ignores the requested class and always builds a
     * LoaderViewModel; the extras variants defer to FactoryDefaults.
     */
    static class LoaderViewModel extends CloseableViewModel {
        private static final androidx.lifecycle.ViewModelProvider.Factory FACTORY = new androidx.lifecycle.ViewModelProvider.Factory() {
            @Override
            public CloseableViewModel create(ClassReference modelClass, ViewModelExtras extras) {
                return FactoryDefaults.createFromReference(this, modelClass, extras);
            }

            @Override
            public CloseableViewModel create(Class modelClass, ViewModelExtras extras) {
                return FactoryDefaults.createFromClass(this, modelClass, extras);
            }

            @SuppressWarnings("unchecked")
            @NonNull
            @Override
            public <T extends CloseableViewModel> T create(@NonNull Class<T> modelClass) {
                //noinspection CastToConcreteClass
                return (T) new LoaderViewModel();
            }
        };

        /**
         * A fresh provider is built per call, but provider.get returns the LoaderViewModel already
         * stored for that owner when one exists.
         */
        @NonNull
        static LoaderViewModel getInstance(StoreOwner storeOwner) {
            androidx.lifecycle.ViewModelProvider provider = new androidx.lifecycle.ViewModelProvider(storeOwner, FACTORY);
            return provider.get(LoaderViewModel.class);
        }

        private SparseArray2<LoaderInfo> loaders = new SparseArray2<>();
        private boolean started = false;

        /**
         * Writes nothing for an empty table. Otherwise it writes a Loaders: header, then for each
         * entry its key and toString at two extra spaces and its detailed dump at four.
         */
        public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
            if (loaders.size() > 0) {
                writer.print(prefix); writer.println("Loaders:");
                String innerPrefix = prefix + "    ";
                for(int i = 0; i < loaders.size(); i++) {
                    LoaderInfo li = loaders.valueAt(i);
                    writer.print(prefix); writer.print("  #"); writer.print(loaders.keyAt(i));
                    writer.print(": "); writer.println(li.toString());
                    li.dump(innerPrefix, fd, writer, args);
                }
            }
        }

        void stopLoaders() {
            for(int i = 0, size = loaders.size(); i < size; i++) {
                loaders.valueAt(i).reset();
            }
        }

        /**
         * Each LoaderInfo is force-destroyed, which resets its loader, before the table is
         * emptied; the loaders returned by destroyLoader are discarded.
         */
        @Override
        protected void onCleared() {
            super.onCleared();
            for(int i = 0, size = loaders.size(); i < size; i++) {
                loaders.valueAt(i).destroyLoader(true);
            }
            loaders.clear();
        }
    }
}
