/*
 * Assembles the app's object graph as a tree of Hilt components: a root singleton component, with
 * activity-retained, activity, fragment, view, view-with-fragment, view-model and service
 * components beneath it. Each builder takes the one or two seed objects its level needs. Each
 * component keeps references to its parents so it can read their providers directly. Shared
 * objects come from DoubleCheck-wrapped switching providers in the root and are built on first
 * use; view models and most helpers are built fresh on every request. The root must be made first
 * through builder(), setApplicationContextModule and build(), and every child comes from a builder
 * handed out by a component above it.
 */
package com.draberen.notes;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.bd.librag.ImportKnbActivity;
import com.bd.librag.ImportKnbViewModel;
import com.bd.librag.ImportListFragment;
import com.bd.librag.ImportListViewModel;
import com.bd.librag.KBControllerFragment;
import com.bd.librag.KBControllerViewModel;
import com.bd.librag.KnbSnoteSyncViewModel;
import com.bd.librag.KnowledgeFragment;
import com.bd.librag.KnowledgeListFragment;
import com.bd.librag.KnowledgeListViewModel;
import com.bd.librag.KnowledgeViewModel;
import com.bd.librag.ModeSwitchFragment;
import com.bd.librag.PlazaListFragment;
import com.bd.librag.PlazaListViewModel;
import com.bd.librag.QuizViewModel;
import com.bd.librag.RAGHomeFragment;
import com.bd.librag.RAGHomeViewModel;
import com.bd.librag.RAGKBInfoEditDescFragment;
import com.bd.librag.RAGKBInfoEditNameFragment;
import com.bd.librag.RAGKBInfoEditTypeFragment;
import com.bd.librag.RAGKBInfoEditViewModel;
import com.bd.librag.RAGKBInfoFragment;
import com.bd.librag.RAGKBInfoViewModel;
import com.bd.librag.RAGMainActivity;
import com.bd.librag.RAGRecordFragment;
import com.bd.librag.RAGRecordViewModel;
import com.bd.librag.RAGRefFragment;
import com.bd.librag.RAGRefViewModel;
import com.bd.librag.chat.RAGQuizRefFragment;
import com.bd.librag.chat.RagQuizFragment;
import com.bd.librag.chat.RagQuizViewModel;
import com.bd.librag.shortcut.EditShortcutsActivity;
import com.bd.librag.shortcut.EditShortcutsViewModel;
import com.bd.ragdb.RAGRecordDatabase;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.draberen.notes.ad.splash.ui.InsertSplashAdActivity;
import com.mitara.notes.NotesBaseActivity;
import com.mitara.notes.PreviewActivity;
import com.mitara.notes.PreviewViewModel;
import com.mitara.notes.di.NoteModule;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.SetBuilder;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import com.bd.librag.ImportKnbViewModel_HiltModules$KeyModule;
import com.bd.librag.KnowledgeViewModel_HiltModules$KeyModule;

import unnamed.KnbSourceIdBinder;
import unnamed.KnowledgeListViewModelKey;
import unnamed.RAGRefViewModelKeys;
import unnamed.ViewModelKeyProvider;
import unnamed.RetryDocIndexUseCaseImpl;
import unnamed.NoteDao;
import unnamed.HomeViewModelKeyFactory;
import unnamed.PlazaListViewModelKeyModule;
import unnamed.AccountState;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.StateFlow;
import unnamed.NoteRepository;
import unnamed.PrefsHolder;
import unnamed.PreviewViewModelKeySet;
import unnamed.LocalNoteSourceIdChange;
import unnamed.KnbInfoSourceImpl;
import unnamed.KnbPermissionCheckerImpl;
import unnamed.MediaSaver;
import unnamed.ChannelProvider;
import unnamed.KBControllerFragment_MembersInjector;
import unnamed.KnbDocCheckerImpl;
import unnamed.LocalFolderSourceIdChange;
import unnamed.ViewModelKeyFactory;
import unnamed.ImportListFragmentInjector;
import unnamed.KnbDocumentLoaderImpl;
import unnamed.KnbDocRepository;
import unnamed.RagKbInfoEditKeyFactory;
import unnamed.KnbIdFetcherImpl;
import unnamed.ImportListKeys;
import unnamed.AccountStateFlowFactory;
import unnamed.ImportRepository;
import unnamed.GetDocInfoUseCaseImpl;
import unnamed.SnoteRepository;
import unnamed.HiltViewModelKeySet;
import unnamed.RagKnbRepository;
import unnamed.QuizViewModelKeyProvider;
import unnamed.ViewModelKeySet;
import unnamed.RagDocSourceUpdater;
import unnamed.NoteFolderChangesFactory;
import com.draberen.common.sync.di.BuyVipFragmentModule;
import unnamed.KnowledgeFragmentInjector;
import unnamed.NoteChangesFactory;
import unnamed.NotesProviderManagerFactory;
import unnamed.RagKbViewModelKeys;
import unnamed.AccountInitFactory;
import unnamed.DownloadBridge;
import unnamed.ChannelFactory;
import unnamed.KnbDataLoaderImpl;
import unnamed.MainScopeProvider;
import unnamed.DaggerPreconditions;
import unnamed.KnbInfoRepositoryImpl;
import unnamed.KnbSyncServiceImpl;
import unnamed.ShareHandler;
import unnamed.KnbGridBinder;
import unnamed.KnowledgeListFragmentInjector;
import unnamed.KnbSyncStatusRepository;
import unnamed.SplashAdUseCase;

import com.bd.librag.di.RagDatabaseModule;
import unnamed.RagShareFactory;
import unnamed.RagServiceProvider;
import unnamed.KnbSnoteSyncViewModelKeyProvider;
import unnamed.SplashAdManager;
import unnamed.RecordFragmentInjector;
import unnamed.RagDatabaseProvider;

/**
 * Holds only the static entry point plus the nested builders and component classes; it keeps no
 * instance state, so all shared state lives in the SingletonComponentImpl objects it creates.
 */
@DaggerGenerated
public final class NotesComponentFactory {

    /**
     * Returns a new, empty builder on each call, so two callers never share half-filled builder
     * state.
     */
    public static ApplicationComponentBuilder builder() {
        return new ApplicationComponentBuilder();
    }

    /**
     * Collects the modules for the root component. Only the context module can be set from
     * outside; the note module has no setter here, so build() fills it in.
     */
    public static final class ApplicationComponentBuilder {
        /**
         * Required seed for the whole graph: every application context lookup in every component
         * goes back to this module through the root's field.
         */
        private ApplicationContextModule applicationContextModule;

        /**
         * Stays null until build(). The first build() on this builder creates a default
         * NoteModule, and later build() calls on the same builder reuse that instance.
         */
        private NoteModule noteModule;

        private ApplicationComponentBuilder() {
        }


        /**
         * Stores the module after passing it through requireNonNullReturn, then returns this
         * builder so the call can be chained straight into build().
         */
        public ApplicationComponentBuilder setApplicationContextModule(ApplicationContextModule applicationContextModule) {
            this.applicationContextModule = DaggerPreconditions.requireNonNullReturn(applicationContextModule);
            return this;
        }


        /**
         * Checks the context module with checkSet, fills the note module default, then creates the
         * root. Calling build() twice gives two separate roots, each with its own DoubleCheck
         * caches, so their cached objects are not shared between them.
         */
        public NewNotesApplication_HiltComponents$SingletonC build() {
            DaggerPreconditions.checkSet(this.applicationContextModule, ApplicationContextModule.class);
            // No setter assigns this field, so on a fresh builder this branch is always taken;
            // only a repeated build() finds it already set.
            if (this.noteModule == null) {
                this.noteModule = new NoteModule();
            }
            return new SingletonComponentImpl(this.applicationContextModule, this.noteModule);
        }
    }

    /**
     * Handed out by SingletonComponentImpl.retainedComponentBuilder(). It already holds the root,
     * and needs a SavedStateHandleHolder before build() may run.
     */
    private static final class ActivityRetainedComponentBuilderImpl implements NewNotesApplication_HiltComponents$ActivityRetainedC.Builder {
        private final SingletonComponentImpl singletonImpl;
        /**
         * Must be set before build(), which passes it to checkSet and then to the retained
         * component's constructor.
         */
        private SavedStateHandleHolder savedStateHandleHolder;

        private ActivityRetainedComponentBuilderImpl(SingletonComponentImpl singletonImpl) {
            this.singletonImpl = singletonImpl;
        }

        @Override
        public ActivityRetainedComponentBuilderImpl savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
            this.savedStateHandleHolder = DaggerPreconditions.requireNonNullReturn(savedStateHandleHolder);
            return this;
        }

        @Override
        public NewNotesApplication_HiltComponents$ActivityRetainedC build() {
            // Validation comes before construction so the retained component is only created once
            // its holder has been supplied.
            DaggerPreconditions.checkSet(this.savedStateHandleHolder, SavedStateHandleHolder.class);
            return new ActivityRetainedComponentImpl(this.singletonImpl, this.savedStateHandleHolder);
        }
    }

    /**
     * Returned by ActivityRetainedComponentImpl.activityComponentBuilder(); both parents are fixed
     * at construction, and only the Activity is supplied later.
     */
    private static final class ActivityComponentBuilderImpl implements NewNotesApplication_HiltComponents$ActivityC.Builder {
        private final SingletonComponentImpl singletonImpl;
        private final ActivityRetainedComponentImpl activityRetainedImpl;
        private Activity activity;

        private ActivityComponentBuilderImpl(SingletonComponentImpl singletonImpl, ActivityRetainedComponentImpl activityRetainedImpl) {
            this.singletonImpl = singletonImpl;
            this.activityRetainedImpl = activityRetainedImpl;
        }

        @Override
        public ActivityComponentBuilderImpl activity(Activity activity) {
            // Stores the Activity after requireNonNullReturn; build() then checks it with checkSet
            // before creating the component.
            this.activity = DaggerPreconditions.requireNonNullReturn(activity);
            return this;
        }

        @Override
        public NewNotesApplication_HiltComponents$ActivityC build() {
            DaggerPreconditions.checkSet(this.activity, Activity.class);
            return new ActivityComponentImpl(this.singletonImpl, this.activityRetainedImpl, this.activity);
        }
    }

    /**
     * Returned by ActivityComponentImpl.fragmentComponentBuilder(). The root, retained and
     * activity parents are fixed at construction, and only the Fragment comes later through
     * fragment().
     */
    private static final class FragmentComponentBuilderImpl implements NewNotesApplication_HiltComponents$FragmentC.Builder {
        private final SingletonComponentImpl singletonImpl;
        private final ActivityRetainedComponentImpl activityRetainedImpl;
        private final ActivityComponentImpl activityImpl;
        private Fragment fragment;

        private FragmentComponentBuilderImpl(SingletonComponentImpl singletonImpl, ActivityRetainedComponentImpl activityRetainedImpl, ActivityComponentImpl activityImpl) {
            this.singletonImpl = singletonImpl;
            this.activityRetainedImpl = activityRetainedImpl;
            this.activityImpl = activityImpl;
        }

        @Override
        public FragmentComponentBuilderImpl fragment(Fragment fragment) {
            this.fragment = DaggerPreconditions.requireNonNullReturn(fragment);
            return this;
        }

        @Override
        public NewNotesApplication_HiltComponents$FragmentC build() {
            // The fragment component is created with all three parents, so its injectors can reach
            // the root's cached providers.
            DaggerPreconditions.checkSet(this.fragment, Fragment.class);
            return new FragmentComponentImpl(this.singletonImpl, this.activityRetainedImpl, this.activityImpl, this.fragment);
        }
    }

    /**
     * Returned by FragmentComponentImpl.viewWithFragmentComponentBuilder(). It holds the full
     * parent chain down to the fragment component and needs only the View before build().
     */
    private static final class ViewWithFragmentComponentBuilderImpl implements NewNotesApplication_HiltComponents$ViewWithFragmentC.Builder {
        private final SingletonComponentImpl singletonImpl;
        private final ActivityRetainedComponentImpl activityRetainedImpl;
        private final ActivityComponentImpl activityImpl;
        private final FragmentComponentImpl fragmentImpl;
        private View view;

        private ViewWithFragmentComponentBuilderImpl(SingletonComponentImpl singletonImpl, ActivityRetainedComponentImpl activityRetainedImpl, ActivityComponentImpl activityImpl, FragmentComponentImpl fragmentImpl) {
            this.singletonImpl = singletonImpl;
            this.activityRetainedImpl = activityRetainedImpl;
            this.activityImpl = activityImpl;
            this.fragmentImpl = fragmentImpl;
        }

        @Override
        public ViewWithFragmentComponentBuilderImpl view(View view) {
            this.view = DaggerPreconditions.requireNonNullReturn(view);
            return this;
        }

        @Override
        public NewNotesApplication_HiltComponents$ViewWithFragmentC build() {
            DaggerPreconditions.checkSet(this.view, View.class);
            return new ViewWithFragmentComponentImpl(this.singletonImpl, this.activityRetainedImpl, this.activityImpl, this.fragmentImpl, this.view);
        }
    }

    /**
     * Like the view-with-fragment builder but without a fragment parent; it comes from
     * ActivityComponentImpl.viewComponentBuilder() and needs a View before build().
     */
    private static final class ViewComponentBuilderImpl implements NewNotesApplication_HiltComponents$ViewC.Builder {
        private final SingletonComponentImpl singletonImpl;
        private final ActivityRetainedComponentImpl activityRetainedImpl;
        private final ActivityComponentImpl activityImpl;
        private View view;

        private ViewComponentBuilderImpl(SingletonComponentImpl singletonImpl, ActivityRetainedComponentImpl activityRetainedImpl, ActivityComponentImpl activityImpl) {
            this.singletonImpl = singletonImpl;
            this.activityRetainedImpl = activityRetainedImpl;
            this.activityImpl = activityImpl;
        }

        @Override
        public ViewComponentBuilderImpl view(View view) {
            this.view = DaggerPreconditions.requireNonNullReturn(view);
            return this;
        }

        @Override
        public NewNotesApplication_HiltComponents$ViewC build() {
            DaggerPreconditions.checkSet(this.view, View.class);
            return new ViewComponentImpl(this.singletonImpl, this.activityRetainedImpl, this.activityImpl, this.view);
        }
    }

    /**
     * Builder for one view-model component. ActivityComponentImpl makes a new one for each
     * getHiltInternalFactoryFactory() and getViewModelComponentBuilder() call, and its parents are
     * the root and retained components, not the activity.
     */
    private static final class ViewModelComponentBuilderImpl implements NewNotesApplication_HiltComponents$ViewModelC.Builder {
        private final SingletonComponentImpl singletonImpl;
        private final ActivityRetainedComponentImpl activityRetainedImpl;
        private SavedStateHandle savedStateHandle;
        private ViewModelLifecycle viewModelLifecycle;

        private ViewModelComponentBuilderImpl(SingletonComponentImpl singletonImpl, ActivityRetainedComponentImpl activityRetainedImpl) {
            this.singletonImpl = singletonImpl;
            this.activityRetainedImpl = activityRetainedImpl;
        }

        @Override
        public ViewModelComponentBuilderImpl savedStateHandle(SavedStateHandle handle) {
            // Both setters can be called in either order, but build() checks that each of the two
            // values was supplied.
            this.savedStateHandle = DaggerPreconditions.requireNonNullReturn(handle);
            return this;
        }

        @Override
        public ViewModelComponentBuilderImpl viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
            this.viewModelLifecycle = DaggerPreconditions.requireNonNullReturn(viewModelLifecycle);
            return this;
        }

        @Override
        public NewNotesApplication_HiltComponents$ViewModelC build() {
            DaggerPreconditions.checkSet(this.savedStateHandle, SavedStateHandle.class);
            DaggerPreconditions.checkSet(this.viewModelLifecycle, ViewModelLifecycle.class);
            // The handle passed here is the SavedStateHandle that every view model built by the
            // resulting component receives.
            return new ViewModelComponentImpl(this.singletonImpl, this.activityRetainedImpl, this.savedStateHandle, this.viewModelLifecycle);
        }
    }

    /**
     * Returned by SingletonComponentImpl.serviceComponentBuilder(); service components hang
     * directly off the root, with no activity or retained parent.
     */
    private static final class ServiceComponentBuilderImpl implements NewNotesApplication_HiltComponents$ServiceC.Builder {
        private final SingletonComponentImpl singletonImpl;
        private Service service;

        private ServiceComponentBuilderImpl(SingletonComponentImpl singletonImpl) {
            this.singletonImpl = singletonImpl;
        }

        @Override
        public ServiceComponentBuilderImpl service(Service service) {
            this.service = DaggerPreconditions.requireNonNullReturn(service);
            return this;
        }

        @Override
        public NewNotesApplication_HiltComponents$ServiceC build() {
            DaggerPreconditions.checkSet(this.service, Service.class);
            return new ServiceComponentImpl(this.singletonImpl, this.service);
        }
    }

    /**
     * Root component. It owns the application context module, the note module and eight cached
     * providers. Objects that must exist once per root come from those providers. The private
     * create methods build new helper objects on every call and draw the shared pieces, the
     * NoteRepository and the database, from the cached providers.
     */
    private static final class SingletonComponentImpl extends NewNotesApplication_HiltComponents$SingletonC {
        private final ApplicationContextModule applicationContextModule;
        /**
         * Field initializers run before the constructor body, so self is already set when
         * initialize() hands it to the switching providers.
         */
        private final SingletonComponentImpl self = this;
        private final NoteModule noteModule;
        /**
         * Cached NoteRepository from id 0. Other code in this file also reads it through a NoteDao
         * cast, so a single object fills both roles within a root.
         */
        private Provider<NoteRepository> dataSourceProvider;
        /**
         * Cached database from id 1. Every RagKnbRepository, KnbDocRepository, SnoteRepository and
         * KnbSnoteDao built under this root, in any component, receives this one instance.
         */
        private Provider<RAGRecordDatabase> ragRecordDatabaseProvider;
        private Provider<ChannelProvider> channelProvider;
        /**
         * Cached SplashAdManager from id 3, exposed through insertSplashAdController().
         */
        private Provider<SplashAdManager> insertSplashAdControllerProvider;
        /**
         * Cached scope from id 4; createAccountStateFlow() and globalScope() both read it, so they
         * see the same scope.
         */
        private Provider<CoroutineScope> globalScopeProvider;
        /**
         * A provider of a provider. DoubleCheck caches the Provider<Unit> that
         * AccountInitFactory.provide() returns, not any Unit value that provider later yields.
         */
        private Provider<Provider<Unit>> accountInitProvider;
        /**
         * Cached result of NotesProviderManagerFactory from id 6, fed into both the note and
         * folder change flows.
         */
        private Provider<com.mitara.notes.data.NotesDataManager> notesDataProvider;
        /**
         * Cached share handler from id 7; every KBControllerFragment injected under this root
         * receives this same object.
         */
        private Provider<ShareHandler> ragShareProvider;

        /**
         * The module fields are assigned before initialize() runs, and the switching providers
         * read them back through singletonImpl only when get() is first called.
         */
        private SingletonComponentImpl(ApplicationContextModule applicationContextModuleParam, NoteModule noteModuleParam) {
            this.applicationContextModule = applicationContextModuleParam;
            this.noteModule = noteModuleParam;
            initialize(applicationContextModuleParam, noteModuleParam);
        }

        /**
         * Wraps each id in DoubleCheck, so the first get() builds the object and later calls
         * return that same instance. Nothing is constructed here; all creation waits until a
         * provider is first asked. Each id must match the case in SingletonSwitchingProvider.get()
         * that builds the field's declared type, because that cast is unchecked.
         */
        @SuppressWarnings("unchecked")
        private void initialize(final ApplicationContextModule applicationContextModuleParam, final NoteModule noteModuleParam) {
            this.dataSourceProvider = DoubleCheck.provider(new SingletonSwitchingProvider(self, 0));

            this.ragRecordDatabaseProvider = DoubleCheck.provider(new SingletonSwitchingProvider(self, 1));

            this.channelProvider = DoubleCheck.provider(new SingletonSwitchingProvider(self, 2));

            this.insertSplashAdControllerProvider = DoubleCheck.provider(
                    new SingletonSwitchingProvider(self, 3));

            this.globalScopeProvider = DoubleCheck.provider(new SingletonSwitchingProvider(self, 4));

            this.accountInitProvider = DoubleCheck.provider(new SingletonSwitchingProvider(self, 5));

            this.notesDataProvider = DoubleCheck.provider(
                    new SingletonSwitchingProvider(self, 6));

            this.ragShareProvider = DoubleCheck.provider(new SingletonSwitchingProvider(self, 7));

        }

        /**
         * The application class receives no members from this graph, so the method body is empty.
         */
        @Override
        public void injectNewNotesApplication(NewNotesApplication newNotesApplication) {
        }

        /**
         * No value is contributed to this set, so Hilt's default behaviour for a fragment's
         * getContext() applies.
         */
        @Override
        public Set<Boolean> getDisableFragmentGetContextFix() {
            return Collections.emptySet();
        }

        /**
         * Each call gives a fresh builder bound to this root. The retained component built from it
         * becomes the parent of activity and view-model components.
         */
        @Override
        public ActivityRetainedComponentBuilder retainedComponentBuilder() {
            return new ActivityRetainedComponentBuilderImpl(this.self);
        }

        @Override
        public ServiceComponentBuilder serviceComponentBuilder() {
            // Service builders need only the root, because service components have no other
            // parent.
            return new ServiceComponentBuilderImpl(this.self);
        }

        /**
         * Returns the single channel cached under id 2; the first call to this method, or to any
         * other reader of id 2, creates it.
         */
        @Override
        public ChannelProvider getChannel() {
            return this.channelProvider.get();
        }

        @Override
        public SplashAdManager insertSplashAdController() {
            return this.insertSplashAdControllerProvider.get();
        }

        @Override
        public CoroutineScope globalScope() {
            return this.globalScopeProvider.get();
        }

        /**
         * Builds a new binder on every call. Its account state flow, change flows, dao and source
         * updater are created anew by the create methods, while the NoteRepository, notes data
         * manager, database, scope and account-init provider underneath them are the cached
         * singletons. The NoteRepository reaches it three times: directly, and cast to NoteDao
         * inside both change-flow factories.
         */
        @Override
        public KnbSourceIdBinder knbSourceIdBinder() {
            return new KnbSourceIdBinder(createAccountStateFlow(), this.dataSourceProvider.get(), createNoteChanges(), createNoteFolderChanges(), createKnbSnoteDao(), createRagDocSourceUpdater());
        }

        @Override
        public DialogFragment newBuyVipFragment() {
            // Delegates to the BuyVipFragmentModule object; this component adds no caching, so
            // each call asks that module again.
            return BuyVipFragmentModule.INSTANCE.provideBuyVipFragment();
        }

        @Override
        public com.bd.librag.domain.usecase.impl.KnbNoteSyncUseCase snoteIndexUtil() {
            // Creates a new use case per call from a fresh SnoteRepository, the cached
            // NoteRepository and the result of provideRagService().
            return new com.bd.librag.domain.usecase.impl.KnbNoteSyncUseCase(createSnoteRepository(), this.dataSourceProvider.get(), RagServiceProvider.provideRagService());
        }

        /**
         * Takes the application context, not any activity, together with a new RagKnbRepository of
         * its own.
         */
        private KnbInfoSourceImpl createKnbInfoSource() {
            return new KnbInfoSourceImpl(ApplicationContextModule_ProvideContextFactory.provideContext(this.applicationContextModule), createRagKnbRepository());
        }

        /**
         * Asks the factory again on every call. Because it reads ids 4 and 5, the first call also
         * forces the cached scope and the account-init provider to be created if nothing has done
         * so yet.
         */
        private StateFlow<AccountState> createAccountStateFlow() {
            return AccountStateFlowFactory.provideAccountStateFlow(ApplicationContextModule_ProvideContextFactory.provideContext(this.applicationContextModule), this.globalScopeProvider.get(), this.accountInitProvider.get());
        }

        /**
         * Passes the cached NoteRepository cast to NoteDao, along with the cached notes data
         * manager; the factory is asked again on each call.
         */
        private Flow<LocalNoteSourceIdChange> createNoteChanges() {
            return NoteChangesFactory.provideNoteChanges(this.noteModule, (NoteDao) this.dataSourceProvider.get(), this.notesDataProvider.get());
        }

        private Flow<LocalFolderSourceIdChange> createNoteFolderChanges() {
            return NoteFolderChangesFactory.provideNoteFolderChanges(this.noteModule, (NoteDao) this.dataSourceProvider.get(), this.notesDataProvider.get());
        }

        /**
         * Chains to createKnbDocRepository, so each loader gets its own KnbDocRepository over the
         * shared database.
         */
        private KnbDataLoaderImpl createKnbDataLoader() {
            return new KnbDataLoaderImpl(createKnbDocRepository());
        }

        /**
         * Combines the two cached singletons, so every SnoteRepository built here works against
         * the same NoteRepository and the same database.
         */
        private SnoteRepository createSnoteRepository() {
            return new SnoteRepository(this.dataSourceProvider.get(), this.ragRecordDatabaseProvider.get());
        }

        private GetDocInfoUseCaseImpl createGetDocInfoUseCase() {
            return new GetDocInfoUseCaseImpl(RagServiceProvider.provideRagService());
        }

        /**
         * Calls createRagKnbRepository and createDocumentUploadUseCase, so each document loader
         * owns one new instance of each.
         */
        private KnbDocumentLoaderImpl createKnbDocumentLoader() {
            return new KnbDocumentLoaderImpl(RagServiceProvider.provideRagService(), createRagKnbRepository(), createDocumentUploadUseCase());
        }

        /**
         * Builds its own DocumentUploadUseCase and RagKnbRepository, separate from the ones any
         * document loader holds.
         */
        private KnbSyncServiceImpl createKnbSyncService() {
            return new KnbSyncServiceImpl(RagServiceProvider.provideRagService(), createDocumentUploadUseCase(), createRagKnbRepository());
        }

        private KnbSyncStatusRepository createKnbSyncStatusRepository() {
            return new KnbSyncStatusRepository(RagServiceProvider.provideRagService());
        }

        private KnbDocCheckerImpl createKnbDocChecker() {
            return new KnbDocCheckerImpl(RagServiceProvider.provideRagService(), createRagKnbRepository());
        }

        private KnbInfoRepositoryImpl createKnbInfoRepository() {
            return new KnbInfoRepositoryImpl(createRagKnbRepository());
        }

        private KnbDocRepository createKnbDocRepository() {
            return new KnbDocRepository(RagServiceProvider.provideRagService(), this.ragRecordDatabaseProvider.get());
        }

        private RetryDocIndexUseCaseImpl createRetryDocIndexUseCase() {
            return new RetryDocIndexUseCaseImpl(RagServiceProvider.provideRagService(), createRagKnbRepository());
        }

        /**
         * The most widely used helper in the root. Each call makes a new repository, so
         * repositories built through this file share only the cached database and whatever
         * provideRagService() returns.
         */
        private RagKnbRepository createRagKnbRepository() {
            return new RagKnbRepository(this.ragRecordDatabaseProvider.get(), RagServiceProvider.provideRagService());
        }

        private RagDocSourceUpdater createRagDocSourceUpdater() {
            return new RagDocSourceUpdater(RagServiceProvider.provideRagService());
        }

        /**
         * Called only from case 3 of the switching provider. Under that case's DoubleCheck
         * wrapper, it therefore runs at most once per root.
         */
        private SplashAdUseCase createSplashAdUseCase() {
            return new SplashAdUseCase(ApplicationContextModule_ProvideContextFactory.provideContext(this.applicationContextModule));
        }

        /**
         * Feeds KnowledgeFragment injection; each injection gets a new fetcher.
         */
        private KnbIdFetcherImpl createKnbIdFetcher() {
            return new KnbIdFetcherImpl(RagServiceProvider.provideRagService());
        }

        /**
         * Asks RagDatabaseModule for the dao on the cached database, again on every call.
         */
        private com.bd.ragdb.KnbSnoteDao createKnbSnoteDao() {
            return RagDatabaseModule.INSTANCE.provideKnbLocalSnoteDao(this.ragRecordDatabaseProvider.get());
        }

        private KnbPermissionCheckerImpl createKnbPermissionChecker() {
            return new KnbPermissionCheckerImpl(RagServiceProvider.provideRagService(), createSnoteRepository());
        }

        /**
         * Built from the application context and the RAG service. createKnbDocumentLoader and
         * createKnbSyncService each get a separate instance.
         */
        private com.bd.librag.domain.usecase.impl.DocumentUploadUseCase createDocumentUploadUseCase() {
            return new com.bd.librag.domain.usecase.impl.DocumentUploadUseCase(ApplicationContextModule_ProvideContextFactory.provideContext(this.applicationContextModule), RagServiceProvider.provideRagService());
        }

        // Creates the singleton binding selected by id.
        private static final class SingletonSwitchingProvider<T>
                implements Provider<T> {
            /**
             * Back-reference used to reach the modules and the private create methods of the
             * owning root.
             */
            private final SingletonComponentImpl singletonImpl;

            /**
             * Selects which binding get() builds; initialize() assigns the values 0 to 7.
             */
            private final int id;

            SingletonSwitchingProvider(SingletonComponentImpl singletonImpl, int id) {
                this.singletonImpl = singletonImpl;
                this.id = id;
            }

            /**
             * Builds the object for its id with no caching of its own; the DoubleCheck wrapper
             * supplies the once-per-root behaviour. Example: id 3 builds a SplashAdManager from
             * the context, one SplashAdUseCase and a new container provider, and DoubleCheck then
             * returns that same manager for the rest of the root's life.
             */
            @Override
            public T get() {
                switch (this.id) {
                    case 0:
                        // Only the application context from the module is used, so the repository
                        // never holds an activity.
                        return (T) new NoteRepository(ApplicationContextModule_ProvideContextFactory.provideContext(this.singletonImpl.applicationContextModule));
                    case 1:
                        return (T) RagDatabaseProvider.provideRagDatabase(ApplicationContextModule_ProvideContextFactory.provideContext(this.singletonImpl.applicationContextModule));
                    case 2:
                        return (T) ChannelFactory.provideChannel(ApplicationContextModule_ProvideContextFactory.provideContext(this.singletonImpl.applicationContextModule));
                    case 3:
                        return (T) new SplashAdManager(ApplicationContextModule_ProvideContextFactory.provideContext(this.singletonImpl.applicationContextModule), this.singletonImpl.createSplashAdUseCase(), new InsertSplashAdActivity.SplashAdContainerProvider());
                    case 4:
                        return (T) MainScopeProvider.provideMainScope();
                    case 5:
                        return (T) AccountInitFactory.provide();
                    case 6:
                        return (T) NotesProviderManagerFactory.provideNotesProviderManager(this.singletonImpl.noteModule, ApplicationContextModule_ProvideContextFactory.provideContext(this.singletonImpl.applicationContextModule));
                    case 7:
                        return (T) RagShareFactory.provideRagShare();
                }
                // Reached only for an id outside 0 to 7, which initialize() never assigns; the bad
                // id is carried in the error.
                throw new AssertionError(this.id);
            }
        }
    }

    /**
     * Service components declare no bindings of their own and keep only the root.
     */
    private static final class ServiceComponentImpl extends NewNotesApplication_HiltComponents$ServiceC {
        private final SingletonComponentImpl singletonImpl;
        private final ServiceComponentImpl self = this;

        private ServiceComponentImpl(SingletonComponentImpl singletonImpl, Service serviceParam) {
            this.singletonImpl = singletonImpl;
        }
    }

    /**
     * One per retained scope. It holds a cached ActivityRetainedLifecycle and hands out activity
     * builders that carry both this component and the root.
     */
    private static final class ActivityRetainedComponentImpl extends NewNotesApplication_HiltComponents$ActivityRetainedC {
        private final SingletonComponentImpl singletonImpl;
        private final ActivityRetainedComponentImpl self = this;

        /**
         * Wrapped in DoubleCheck, so every caller of getActivityRetainedLifecycle() on this
         * component gets the same lifecycle object.
         */
        private Provider<ActivityRetainedLifecycle> activityRetainedLifecycleProvider;

        private ActivityRetainedComponentImpl(SingletonComponentImpl singletonImpl, SavedStateHandleHolder savedStateHandleHolderParam) {
            this.singletonImpl = singletonImpl;
            initialize(savedStateHandleHolderParam);
        }

        /**
         * Only one binding lives at this level, id 0, so a single provider is set up.
         */
        @SuppressWarnings("unchecked")
        private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
            this.activityRetainedLifecycleProvider = DoubleCheck.provider(new ActivityRetainedSwitchingProvider(this.singletonImpl, self, 0));
        }

        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            // Each activity built from this builder shares this retained component, and through it
            // the retained lifecycle.
            return new ActivityComponentBuilderImpl(this.singletonImpl, this.self);
        }

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            return this.activityRetainedLifecycleProvider.get();
        }

        /**
         * Same switching pattern as the root, but with the single id 0.
         */
        private static final class ActivityRetainedSwitchingProvider<T> implements Provider<T> {
            private final int id;

            private final SingletonComponentImpl singletonImpl;
            private final ActivityRetainedComponentImpl activityRetainedImpl;

            ActivityRetainedSwitchingProvider(SingletonComponentImpl singletonImpl, ActivityRetainedComponentImpl activityRetainedImpl, int id) {
                this.singletonImpl = singletonImpl;
                this.activityRetainedImpl = activityRetainedImpl;
                this.id = id;
            }

            @Override
            @SuppressWarnings("unchecked")
            public T get() {
                // Id 0 asks Hilt's lifecycle module for a lifecycle; the DoubleCheck wrapper
                // limits this to once per retained component.
                if (this.id == 0) {
                    return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
                }

                throw new AssertionError(this.id);
            }
        }
    }

    /**
     * Activity-level component. It declares which view models Hilt may build, hands out fragment,
     * view and view-model builders, and builds a few helpers on each call. The inject methods for
     * activities are empty because those activities receive no members from this graph.
     */
    private static final class ActivityComponentImpl extends NewNotesApplication_HiltComponents$ActivityC {
        private final SingletonComponentImpl singletonImpl;
        private final ActivityRetainedComponentImpl activityRetainedImpl;
        private final ActivityComponentImpl self = this;

        private ActivityComponentImpl(SingletonComponentImpl singletonImpl, ActivityRetainedComponentImpl activityRetainedImpl, Activity activityParam) {
            this.singletonImpl = singletonImpl;
            this.activityRetainedImpl = activityRetainedImpl;
        }

        @Override
        public void injectEditShortcutsActivity(EditShortcutsActivity editShortcutsActivity) {
        }

        @Override
        public void injectImportKnbActivity(ImportKnbActivity importKnbActivity) {
        }

        @Override
        public void injectPreviewActivity(PreviewActivity previewActivity) {
        }

        @Override
        public void injectRAGMainActivity(RAGMainActivity ragMainActivity) {
        }

        @Override
        public void injectNotesBaseActivity(NotesBaseActivity notesBaseActivity) {
        }

        /**
         * Each call builds a new factory from the current key set and a new view-model component
         * builder that shares this activity's root and retained parents. Hilt's view-model factory
         * checks a requested view model against the key set before building it through a
         * view-model component.
         */
        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelComponentBuilderImpl(this.singletonImpl, this.activityRetainedImpl));
        }

        /**
         * Sixteen keys, matching the sixteen entries in
         * ViewModelComponentImpl.getHiltViewModelMap(); the 16 passed to newSetBuilder is only the
         * expected size. Adding a view model means changing both lists together.
         */
        @Override
        public Set<String> getViewModelKeys() {
            return SetBuilder.<String>newSetBuilder(16)
                    .add(ViewModelKeyFactory.provideKey())
                    .add(ImportKnbViewModel_HiltModules$KeyModule.provide())
                    .add(ImportListKeys.provideKey())
                    .add(ViewModelKeyProvider.provideViewModelKey())
                    .add(KnbSnoteSyncViewModelKeyProvider.getKey())
                    .add(KnowledgeListViewModelKey.provideKey())
                    .add(KnowledgeViewModel_HiltModules$KeyModule.provide())
                    .add(PlazaListViewModelKeyModule.plazaListViewModelKey())
                    .add(PreviewViewModelKeySet.provideKey())
                    .add(QuizViewModelKeyProvider.getViewModelKey())
                    .add(HomeViewModelKeyFactory.provideViewModelKey())
                    .add(RagKbInfoEditKeyFactory.provideKey())
                    .add(RagKbViewModelKeys.provideKeys())
                    .add(ViewModelKeySet.provideKeySetName())
                    .add(RAGRefViewModelKeys.provide())
                    .add(HiltViewModelKeySet.provideKey())
                    .build();
        }

        @Override
        public ViewModelComponentBuilder getViewModelComponentBuilder() {
            // Like the builder inside getHiltInternalFactoryFactory(), this one is parented by the
            // root and retained components, so any view model it builds outlives this activity
            // component's references.
            return new ViewModelComponentBuilderImpl(this.singletonImpl, this.activityRetainedImpl);
        }

        @Override
        public FragmentComponentBuilder fragmentComponentBuilder() {
            // Passes self so every fragment component built here reaches this activity's key set
            // and helpers.
            return new FragmentComponentBuilderImpl(this.singletonImpl, this.activityRetainedImpl, this.self);
        }

        @Override
        public ViewComponentBuilder viewComponentBuilder() {
            return new ViewComponentBuilderImpl(this.singletonImpl, this.activityRetainedImpl, this.self);
        }

        /**
         * Builds a new MediaSaver on every call from the application context, not from the
         * activity.
         */
        @Override
        public MediaSaver download() {
            return new MediaSaver(ApplicationContextModule_ProvideContextFactory.provideContext(this.singletonImpl.applicationContextModule));
        }

        /**
         * Returns a new KnbGridBinder typed as DownloadBridge, and each call also builds a new
         * RagKnbRepository for it.
         */
        @Override
        public DownloadBridge bridge() {
            return createKnbGridBinder();
        }

        /**
         * Built the same way as the root's helper of the same name, and it reads the root's cached
         * database.
         */
        private RagKnbRepository createRagKnbRepository() {
            return new RagKnbRepository(this.singletonImpl.ragRecordDatabaseProvider.get(), RagServiceProvider.provideRagService());
        }

        private KnbGridBinder createKnbGridBinder() {
            return new KnbGridBinder(createRagKnbRepository());
        }
    }

    /**
     * Carries the full parent chain down to the fragment component; this level declares no
     * bindings.
     */
    private static final class ViewWithFragmentComponentImpl extends NewNotesApplication_HiltComponents$ViewWithFragmentC {
        private final SingletonComponentImpl singletonImpl;
        private final ActivityRetainedComponentImpl activityRetainedImpl;
        private final ActivityComponentImpl activityImpl;
        private final FragmentComponentImpl fragmentImpl;
        private final ViewWithFragmentComponentImpl self = this;

        private ViewWithFragmentComponentImpl(SingletonComponentImpl singletonImpl, ActivityRetainedComponentImpl activityRetainedImpl, ActivityComponentImpl activityImpl, FragmentComponentImpl fragmentImpl, View view) {
            this.singletonImpl = singletonImpl;
            this.activityRetainedImpl = activityRetainedImpl;
            this.activityImpl = activityImpl;
            this.fragmentImpl = fragmentImpl;
        }
    }

    /**
     * Fragment-level component. It forwards view-model factory requests to its activity and does
     * field injection for five fragments: RAGRecordFragment, KnowledgeListFragment,
     * KnowledgeFragment, KBControllerFragment and ImportListFragment. The other inject methods do
     * nothing.
     */
    private static final class FragmentComponentImpl extends NewNotesApplication_HiltComponents$FragmentC {
        private final SingletonComponentImpl singletonImpl;
        private final ActivityRetainedComponentImpl activityRetainedImpl;
        private final ActivityComponentImpl activityImpl;
        private final FragmentComponentImpl self = this;

        private FragmentComponentImpl(SingletonComponentImpl singletonImpl, ActivityRetainedComponentImpl activityRetainedImpl, ActivityComponentImpl activityImpl, Fragment fragmentParam) {
            this.singletonImpl = singletonImpl;
            this.activityRetainedImpl = activityRetainedImpl;
            this.activityImpl = activityImpl;
        }

        /**
         * Delegates to the activity so a fragment's view models use the same key set; each call
         * still yields a new factory.
         */
        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            return this.activityImpl.getHiltInternalFactoryFactory();
        }

        @Override
        public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
            return new ViewWithFragmentComponentBuilderImpl(this.singletonImpl, this.activityRetainedImpl, this.activityImpl, this.self);
        }

        /**
         * The public inject methods forward to private helpers ending in 2, which set the fields
         * and return the instance; the return value is ignored here.
         */
        @Override
        public void injectRAGRecordFragment(RAGRecordFragment ragRecordFragment) {
            injectRAGRecordFragment2(ragRecordFragment);
        }

        @Override
        public void injectRAGHomeFragment(RAGHomeFragment ragHomeFragment) {
        }

        @Override
        public void injectRAGKBInfoFragment(RAGKBInfoFragment ragKBInfoFragment) {
        }

        @Override
        public void injectPlazaListFragment(PlazaListFragment plazaListFragment) {
        }

        @Override
        public void injectKnowledgeListFragment(KnowledgeListFragment knowledgeListFragment) {
            injectKnowledgeListFragment2(knowledgeListFragment);
        }

        @Override
        public void injectKnowledgeFragment(KnowledgeFragment knowledgeFragment) {
            injectKnowledgeFragment2(knowledgeFragment);
        }

        @Override
        public void injectModeSwitchFragment(ModeSwitchFragment modeSwitchFragment) {
        }

        @Override
        public void injectKBControllerFragment(KBControllerFragment kBControllerFragment) {
            injectKBControllerFragment2(kBControllerFragment);
        }

        @Override
        public void injectImportListFragment(ImportListFragment importListFragment) {
            injectImportListFragment2(importListFragment);
        }

        @Override
        public void injectRAGRefFragment(RAGRefFragment ragRefFragment) {
        }

        @Override
        public void injectRAGKBInfoEditNameFragment(RAGKBInfoEditNameFragment ragKBInfoEditNameFragment) {
        }

        @Override
        public void injectRAGKBInfoEditDescFragment(RAGKBInfoEditDescFragment ragKBInfoEditDescFragment) {
        }

        @Override
        public void injectRAGKBInfoEditTypeFragment(RAGKBInfoEditTypeFragment ragKBInfoEditTypeFragment) {
        }

        @Override
        public void injectRagQuizFragment(RagQuizFragment ragQuizFragment) {
        }

        @Override
        public void injectRAGQuizRefFragment(RAGQuizRefFragment ragQuizRefFragment) {
        }

        /**
         * Sets the note service field to the shared NoteRepository cast to NoteDao, so the
         * fragment works on the same object as every other reader of id 0.
         */
        @CanIgnoreReturnValue
        private ImportListFragment injectImportListFragment2(ImportListFragment instance) {
            ImportListFragmentInjector.injectNoteService(instance, (NoteDao) this.singletonImpl.dataSourceProvider.get());
            return instance;
        }

        /**
         * Gets a new KnbDocRepository per injection but the root's single cached share handler
         * from id 7.
         */
        @CanIgnoreReturnValue
        private KBControllerFragment injectKBControllerFragment2(KBControllerFragment instance) {
            KBControllerFragment_MembersInjector.injectDocRepo(instance, createKnbDocRepository());
            KBControllerFragment_MembersInjector.injectShareBridge(instance, singletonImpl.ragShareProvider.get());
            return instance;
        }

        /**
         * A new PrefsHolder over the application context for each injection.
         */
        @CanIgnoreReturnValue
        private KnowledgeListFragment injectKnowledgeListFragment2(KnowledgeListFragment instance) {
            KnowledgeListFragmentInjector.injectPrefsHolder(instance, createPrefsHolder());
            return instance;
        }

        /**
         * Both values are built fresh per injection: the KnbIdFetcherImpl goes to the
         * injectDeleteKnbFailedDocsUseCase setter, and an SnoteRepository is built over the shared
         * NoteRepository and database.
         */
        @CanIgnoreReturnValue
        private KnowledgeFragment injectKnowledgeFragment2(KnowledgeFragment instance) {
            KnowledgeFragmentInjector.injectDeleteKnbFailedDocsUseCase(instance, singletonImpl.createKnbIdFetcher());
            KnowledgeFragmentInjector.injectLocalSnoteRepo(instance, singletonImpl.createSnoteRepository());
            return instance;
        }

        /**
         * Receives the same shared NoteRepository as ImportListFragment, also cast to NoteDao.
         */
        @CanIgnoreReturnValue
        private RAGRecordFragment injectRAGRecordFragment2(RAGRecordFragment instance) {
            RecordFragmentInjector.injectNoteService(instance, (NoteDao) singletonImpl.dataSourceProvider.get());
            return instance;
        }

        /**
         * Built the same way as in the root; each KBControllerFragment injection gets its own
         * repository.
         */
        private KnbDocRepository createKnbDocRepository() {
            return new KnbDocRepository(RagServiceProvider.provideRagService(), singletonImpl.ragRecordDatabaseProvider.get());
        }

        private PrefsHolder createPrefsHolder() {
            return new PrefsHolder(ApplicationContextModule_ProvideContextFactory.provideContext(this.singletonImpl.applicationContextModule));
        }

    }

    /**
     * View component with no bindings; it holds the root, retained and activity parents.
     */
    private static final class ViewComponentImpl extends NewNotesApplication_HiltComponents$ViewC {
        private final SingletonComponentImpl singletonImpl;
        private final ActivityRetainedComponentImpl activityRetainedImpl;
        private final ActivityComponentImpl activityImpl;
        private final ViewComponentImpl self = this;

        private ViewComponentImpl(SingletonComponentImpl singletonImpl, ActivityRetainedComponentImpl activityRetainedImpl, ActivityComponentImpl activityImpl, View view) {
            this.singletonImpl = singletonImpl;
            this.activityRetainedImpl = activityRetainedImpl;
            this.activityImpl = activityImpl;
        }
    }

    /**
     * Hilt builds one of these for each view model it creates, and its SavedStateHandle goes to
     * every view model here that takes one. The sixteen providers are not wrapped in DoubleCheck,
     * so each get() builds a new view model together with new repositories.
     */
    private static final class ViewModelComponentImpl extends NewNotesApplication_HiltComponents$ViewModelC {
        private final SingletonComponentImpl singletonImpl;
        private final ActivityRetainedComponentImpl activityRetainedImpl;
        private final ViewModelComponentImpl self = this;
        /**
         * Kept so ViewModelSwitchingProvider can pass it to each constructor that takes a
         * SavedStateHandle.
         */
        private final SavedStateHandle savedStateHandle;
        private Provider<KnbSnoteSyncViewModel> knbSnoteSyncViewModelProvider;
        private Provider<ImportKnbViewModel> importKnbViewModelProvider;
        private Provider<EditShortcutsViewModel> editShortcutsViewModelProvider;
        private Provider<ImportListViewModel> importListViewModelProvider;
        private Provider<KBControllerViewModel> kbControllerViewModelProvider;
        private Provider<KnowledgeListViewModel> knowledgeListViewModelProvider;
        private Provider<KnowledgeViewModel> knowledgeViewModelProvider;
        private Provider<PlazaListViewModel> plazaListViewModelProvider;
        private Provider<QuizViewModel> quizViewModelProvider;
        private Provider<PreviewViewModel> previewViewModelProvider;
        private Provider<RAGHomeViewModel> ragHomeViewModelProvider;
        private Provider<RAGKBInfoEditViewModel> ragKbInfoEditViewModelProvider;
        private Provider<RAGRecordViewModel> ragRecordViewModelProvider;
        private Provider<RAGKBInfoViewModel> ragKbInfoViewModelProvider;
        private Provider<RAGRefViewModel> ragRefViewModelProvider;
        private Provider<RagQuizViewModel> ragQuizViewModelProvider;

        private ViewModelComponentImpl(SingletonComponentImpl singletonImpl, ActivityRetainedComponentImpl activityRetainedImpl, SavedStateHandle savedStateHandleParam, ViewModelLifecycle viewModelLifecycleParam) {
            this.singletonImpl = singletonImpl;
            this.activityRetainedImpl = activityRetainedImpl;
            this.savedStateHandle = savedStateHandleParam;
            initialize(savedStateHandleParam, viewModelLifecycleParam);
        }

        /**
         * Assigns ids 0 to 15. Each id must match the case in ViewModelSwitchingProvider.get()
         * that builds the field's declared type. Nothing is created until a map entry's get() is
         * called.
         */
        @SuppressWarnings("unchecked")
        private void initialize(final SavedStateHandle savedStateHandleParam, final ViewModelLifecycle viewModelLifecycleParam) {
            this.editShortcutsViewModelProvider = new ViewModelSwitchingProvider(this.singletonImpl, this.activityRetainedImpl, this.self, 0);

            this.importKnbViewModelProvider = new ViewModelSwitchingProvider(this.singletonImpl, this.activityRetainedImpl, this.self, 1);

            this.importListViewModelProvider = new ViewModelSwitchingProvider(this.singletonImpl, this.activityRetainedImpl, this.self, 2);

            this.kbControllerViewModelProvider = new ViewModelSwitchingProvider(this.singletonImpl, this.activityRetainedImpl, this.self, 3);

            this.knbSnoteSyncViewModelProvider = new ViewModelSwitchingProvider(this.singletonImpl, this.activityRetainedImpl, this.self, 4);

            this.knowledgeListViewModelProvider = new ViewModelSwitchingProvider(this.singletonImpl, this.activityRetainedImpl, this.self, 5);

            this.knowledgeViewModelProvider = new ViewModelSwitchingProvider(this.singletonImpl, this.activityRetainedImpl, this.self, 6);

            this.plazaListViewModelProvider = new ViewModelSwitchingProvider(this.singletonImpl, this.activityRetainedImpl, this.self, 7);

            this.previewViewModelProvider = new ViewModelSwitchingProvider(this.singletonImpl, this.activityRetainedImpl, this.self, 8);

            this.quizViewModelProvider = new ViewModelSwitchingProvider(this.singletonImpl, this.activityRetainedImpl, this.self, 9);

            this.ragHomeViewModelProvider = new ViewModelSwitchingProvider(this.singletonImpl, this.activityRetainedImpl, this.self, 10);

            this.ragKbInfoEditViewModelProvider = new ViewModelSwitchingProvider(this.singletonImpl, this.activityRetainedImpl, this.self, 11);

            this.ragKbInfoViewModelProvider = new ViewModelSwitchingProvider(this.singletonImpl, this.activityRetainedImpl, this.self, 12);

            this.ragRecordViewModelProvider = new ViewModelSwitchingProvider(this.singletonImpl, this.activityRetainedImpl, this.self, 13);

            this.ragRefViewModelProvider = new ViewModelSwitchingProvider(this.singletonImpl, this.activityRetainedImpl, this.self, 14);

            this.ragQuizViewModelProvider = new ViewModelSwitchingProvider(this.singletonImpl, this.activityRetainedImpl, this.self, 15);

        }

        /**
         * Empty because no view model here is built through assisted injection.
         */
        @Override
        public Map<String, Object> getHiltViewModelAssistedMap() {
            return Collections.emptyMap();
        }

        /**
         * Keys are full class names, and Hilt looks up the requested view model by its class name,
         * so a renamed or moved class needs its string changed here too. The raw Provider casts
         * let the typed providers sit in a map of Provider<ViewModel>.
         */
        @Override
        public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
            return MapBuilder.<String, Provider<ViewModel>>newMapBuilder(16).put("com.bd.librag.shortcut.EditShortcutsViewModel", (Provider) this.editShortcutsViewModelProvider).put("com.bd.librag.ImportKnbViewModel", (Provider) this.importKnbViewModelProvider).put("com.bd.librag.ImportListViewModel", (Provider) this.importListViewModelProvider).put("com.bd.librag.KBControllerViewModel", (Provider) this.kbControllerViewModelProvider).put("com.bd.librag.KnbSnoteSyncViewModel", (Provider) this.knbSnoteSyncViewModelProvider).put("com.bd.librag.KnowledgeListViewModel", (Provider) this.knowledgeListViewModelProvider).put("com.bd.librag.KnowledgeViewModel", (Provider) this.knowledgeViewModelProvider).put("com.bd.librag.PlazaListViewModel", (Provider) this.plazaListViewModelProvider).put("com.mitara.notes.PreviewViewModel", (Provider) this.previewViewModelProvider).put("com.bd.librag.QuizViewModel", (Provider) this.quizViewModelProvider).put("com.bd.librag.RAGHomeViewModel", (Provider) this.ragHomeViewModelProvider).put("com.bd.librag.RAGKBInfoEditViewModel", (Provider) this.ragKbInfoEditViewModelProvider).put("com.bd.librag.RAGKBInfoViewModel", (Provider) this.ragKbInfoViewModelProvider).put("com.bd.librag.RAGRecordViewModel", (Provider) this.ragRecordViewModelProvider).put("com.bd.librag.RAGRefViewModel", (Provider) this.ragRefViewModelProvider).put("com.bd.librag.chat.RagQuizViewModel", (Provider) this.ragQuizViewModelProvider).build();
        }

        /**
         * This component's copy of the helper, used by most cases below; each call builds a new
         * repository over the shared database.
         */
        private RagKnbRepository createRagKnbRepository() {
            return new RagKnbRepository(this.singletonImpl.ragRecordDatabaseProvider.get(), RagServiceProvider.provideRagService());
        }

        private KnbDocRepository createKnbDocRepository() {
            return new KnbDocRepository(RagServiceProvider.provideRagService(), this.singletonImpl.ragRecordDatabaseProvider.get());
        }

        /**
         * Used only by PreviewViewModel, id 8.
         */
        private MediaSaver createMediaSaver() {
            return new MediaSaver(ApplicationContextModule_ProvideContextFactory.provideContext(this.singletonImpl.applicationContextModule));
        }

        private ImportRepository createImportRepository() {
            // Same NoteDao cast on the shared NoteRepository as the fragment injectors; a new
            // ImportRepository is made for each ImportListViewModel.
            return new ImportRepository((NoteDao) this.singletonImpl.dataSourceProvider.get());
        }

        /**
         * Builds view models by id with no caching; a second get() on the same provider returns a
         * second, separate instance.
         */
        private static final class ViewModelSwitchingProvider<T> implements Provider<T> {
            private final SingletonComponentImpl singletonImpl;
            private final ActivityRetainedComponentImpl activityRetainedImpl;
            private final ViewModelComponentImpl viewModelImpl;
            /**
             * Holds a value from 0 to 15 set in initialize(); any other value ends in the
             * AssertionError below.
             */
            private final int id;

            ViewModelSwitchingProvider(SingletonComponentImpl singletonImpl, ActivityRetainedComponentImpl activityRetainedImpl, ViewModelComponentImpl viewModelImpl, int id) {
                this.singletonImpl = singletonImpl;
                this.activityRetainedImpl = activityRetainedImpl;
                this.viewModelImpl = viewModelImpl;
                this.id = id;
            }

            @Override
            @SuppressWarnings("unchecked")
            public T get() {
                // Worked case: id 2 builds an ImportListViewModel from this component's
                // SavedStateHandle and a new ImportRepository over the shared NoteRepository. Id 9
                // needs nothing and builds a bare QuizViewModel.
                switch (this.id) {
                    case 0:
                        return (T) new EditShortcutsViewModel(this.viewModelImpl.savedStateHandle, this.viewModelImpl.createRagKnbRepository());
                    case 1:
                        return (T) new ImportKnbViewModel(this.viewModelImpl.savedStateHandle, this.viewModelImpl.createRagKnbRepository());
                    case 2:
                        return (T) new ImportListViewModel(this.viewModelImpl.savedStateHandle, this.viewModelImpl.createImportRepository());
                    case 3:
                        // The database is passed directly and also inside the new
                        // RagKnbRepository, and both refer to the one cached database of the root.
                        return (T) new KBControllerViewModel(this.singletonImpl.ragRecordDatabaseProvider.get(), this.viewModelImpl.savedStateHandle, this.viewModelImpl.createRagKnbRepository());
                    case 4:
                        // All four collaborators are new per view model. The change detector builds
                        // its own SnoteRepository over the shared NoteRepository and database.
                        return (T) new KnbSnoteSyncViewModel(this.singletonImpl.createKnbPermissionChecker(), this.singletonImpl.createKnbSyncStatusRepository(), this.singletonImpl.createKnbSyncService(), this.viewModelImpl.createKnbDocRepository());
                    case 5:
                        return (T) new KnowledgeListViewModel(this.viewModelImpl.savedStateHandle, this.viewModelImpl.createRagKnbRepository());
                    case 6:
                        // Each create call here builds its own RagKnbRepository. KnbDocumentLoaderImpl,
                        // RetryDocIndexUseCaseImpl, KnbDocCheckerImpl, KnbInfoSourceImpl and
                        // KnbInfoRepositoryImpl each make one, and the last argument makes
                        // another. One KnowledgeViewModel therefore holds six separate
                        // RagKnbRepository objects that share only the database from
                        // ragRecordDatabaseProvider. KnbDocumentLoaderImpl also gets a DocumentUploadUseCase
                        // of its own.
                        return (T) new KnowledgeViewModel(this.singletonImpl.createKnbDocumentLoader(), this.singletonImpl.createRetryDocIndexUseCase(), this.singletonImpl.createGetDocInfoUseCase(), this.singletonImpl.createKnbDocChecker(), this.singletonImpl.createKnbInfoSource(), this.singletonImpl.createKnbDataLoader(), this.singletonImpl.createKnbInfoRepository(), this.viewModelImpl.createRagKnbRepository());
                    case 7:
                        return (T) new PlazaListViewModel(this.viewModelImpl.savedStateHandle, this.viewModelImpl.createRagKnbRepository());
                    case 8:
                        // PreviewViewModel takes no SavedStateHandle; it gets only a new
                        // MediaSaver over the application context.
                        return (T) new PreviewViewModel(this.viewModelImpl.createMediaSaver());
                    case 9:
                        return (T) new QuizViewModel();
                    case 10:
                        return (T) new RAGHomeViewModel(this.viewModelImpl.createRagKnbRepository());
                    case 11:
                        return (T) new RAGKBInfoEditViewModel(this.viewModelImpl.savedStateHandle, this.viewModelImpl.createRagKnbRepository());
                    case 12:
                        return (T) new RAGKBInfoViewModel(this.viewModelImpl.savedStateHandle, this.viewModelImpl.createRagKnbRepository());
                    case 13:
                        // As with id 3, the view model and its new repository both work on the
                        // root's one cached database.
                        return (T) new RAGRecordViewModel(this.singletonImpl.ragRecordDatabaseProvider.get(), this.viewModelImpl.savedStateHandle, this.viewModelImpl.createRagKnbRepository());
                    case 14:
                        // Takes the database and the handle but no repository, so it creates no
                        // RagKnbRepository.
                        return (T) new RAGRefViewModel(this.singletonImpl.ragRecordDatabaseProvider.get(), this.viewModelImpl.savedStateHandle);
                    case 15:
                        return (T) new RagQuizViewModel(this.singletonImpl.ragRecordDatabaseProvider.get(), this.viewModelImpl.savedStateHandle, this.viewModelImpl.createRagKnbRepository());
                }
                // Reached only for an id outside 0 to 15, which initialize() never assigns.
                throw new AssertionError(this.id);
            }
        }
    }
}
