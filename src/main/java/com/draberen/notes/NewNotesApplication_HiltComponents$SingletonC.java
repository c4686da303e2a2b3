/*
 * Defines the root Dagger component of the application, which holds singleton bindings. Through
 * the two builder modules it installs, it is the parent of ActivityRetainedC and ServiceC. Its
 * module list gathers the app, note, RAG, account, ad, quiz and share modules. The interfaces it
 * implements expose entry points such as NavHandler.NavDep, Launch.Dependency and
 * KnbSnoteSourceIdBinderInitTask.Dependency, from which code that is not injected can pull
 * objects, together with the injector for NewNotesApplication.
 */
package com.draberen.notes;

import com.bd.ai.NavHandler;
import com.bd.librag.di.RagDatabaseModule;
import com.bd.librag.di.RagServiceModule;
import com.bd.librag.di.UseCaseModule;
import com.bd.librag.domain.usecase.impl.KnbSnoteProvider;
import com.bd.svc.IChannelEntryPoint;
import com.draberen.bridge.AppModule;
import com.draberen.common.accounts.di.AccountModule;
import com.draberen.common.sync.di.BuyVipFragmentModule;
import com.draberen.notes.ad.splash.di.AdUIModule;
import com.draberen.task.KnbSnoteSourceIdBinderInitTask;
import com.mitara.aiwriter.di.qualifier.AIQuizModule;
import com.mitara.notes.NoteServiceModule;
import com.mitara.notes.di.NoteModule;
import com.mitara.notes.share.ShareRAGModule;

import dagger.Component;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * Two different AppModule classes are installed: the imported com.draberen.bridge one, and
 * com.draberen.di.AppModule, written by its full name because the two share a simple name. Dagger
 * rejects duplicate bindings, so the two must not bind the same type.
 */
@Component(
    modules = {
      ApplicationContextModule.class,
      AppModule.class,
      AIQuizModule.class,
      com.draberen.di.AppModule.class,
      NoteServiceModule.class,
      HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
      NewNotesApplication_HiltComponents$ActivityRetainedCBuilderModule.class,
      NewNotesApplication_HiltComponents$ServiceCBuilderModule.class,
      NoteModule.class,
      RagServiceModule.class,
      RagDatabaseModule.class,
      UseCaseModule.class,
      AccountModule.class,
      BuyVipFragmentModule.class,
      AdUIModule.class,
      ShareRAGModule.class
    }
)
@Singleton
public abstract class NewNotesApplication_HiltComponents$SingletonC implements NavHandler.NavDep,
    KnbSnoteProvider.Dependency,
    IChannelEntryPoint,
    Launch.Dependency,
    NewNotesApplication_GeneratedInjector,
    KnbSnoteSourceIdBinderInitTask.Dependency,
    FragmentGetContextFix.FragmentGetContextFixEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    ServiceComponentManager.ServiceComponentBuilderEntryPoint,
    SingletonComponent,
    GeneratedComponent {
}
