/*
 * Defines the subcomponent that survives an activity's configuration changes and sits between
 * SingletonC and each ActivityC. It carries the KeyModule of every listed view model; these
 * contribute the keys Hilt uses to decide which view models it builds with injection. It installs
 * ActivityCBuilderModule and ViewModelCBuilderModule, so activity components and view-model
 * components are both created as its children. Hilt's lifecycle module supplies the retained
 * lifecycle, and its SavedStateHandle module supplies the saved state that view models can
 * receive.
 */
package com.draberen.notes;

import com.bd.librag.ImportKnbViewModel_HiltModules$KeyModule;
import com.bd.librag.ImportListViewModel_HiltModules$KeyModule;
import com.bd.librag.KBControllerViewModel_HiltModules$KeyModule;
import com.bd.librag.KnbSnoteSyncViewModel_HiltModules$KeyModule;
import com.bd.librag.KnowledgeListViewModel_HiltModules$KeyModule;
import com.bd.librag.KnowledgeViewModel_HiltModules$KeyModule;
import com.bd.librag.PlazaListViewModel_HiltModules$KeyModule;
import com.bd.librag.QuizViewModel_HiltModules$KeyModule;
import com.bd.librag.RAGHomeViewModel_HiltModules$KeyModule;
import com.bd.librag.RAGKBInfoEditViewModel_HiltModules$KeyModule;
import com.bd.librag.RAGKBInfoViewModel_HiltModules$KeyModule;
import com.bd.librag.RAGRecordViewModel_HiltModules$KeyModule;
import com.bd.librag.RAGRefViewModel_HiltModules$KeyModule;
import com.bd.librag.chat.RagQuizViewModel_HiltModules$KeyModule;
import com.bd.librag.shortcut.EditShortcutsViewModel_HiltModules$KeyModule;
import com.mitara.notes.PreviewViewModel_HiltModules$KeyModule;

import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Each view model appears twice in the graph: its KeyModule here and its BindsModule in
 * ViewModelC. Adding or removing a view model means changing both lists together.
 */
@Subcomponent(
    modules = {
      NewNotesApplication_HiltComponents$ActivityCBuilderModule.class,
      NewNotesApplication_HiltComponents$ViewModelCBuilderModule.class,
      ImportKnbViewModel_HiltModules$KeyModule.class,
      ImportListViewModel_HiltModules$KeyModule.class,
      KBControllerViewModel_HiltModules$KeyModule.class,
      KnbSnoteSyncViewModel_HiltModules$KeyModule.class,
      KnowledgeListViewModel_HiltModules$KeyModule.class,
      KnowledgeViewModel_HiltModules$KeyModule.class,
      PlazaListViewModel_HiltModules$KeyModule.class,
      QuizViewModel_HiltModules$KeyModule.class,
      RAGHomeViewModel_HiltModules$KeyModule.class,
      RAGKBInfoEditViewModel_HiltModules$KeyModule.class,
      RAGKBInfoViewModel_HiltModules$KeyModule.class,
      RAGRecordViewModel_HiltModules$KeyModule.class,
      RAGRefViewModel_HiltModules$KeyModule.class,
      RagQuizViewModel_HiltModules$KeyModule.class,
      EditShortcutsViewModel_HiltModules$KeyModule.class,
      PreviewViewModel_HiltModules$KeyModule.class,
      HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
      HiltWrapper_SavedStateHandleModule.class
    }
)
@ActivityRetainedScoped
public abstract class NewNotesApplication_HiltComponents$ActivityRetainedC implements ActivityRetainedComponent,
    ActivityComponentManager.ActivityComponentBuilderEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
    GeneratedComponent {
  // SingletonC's ActivityRetainedCBuilderModule binds this builder. The
  // ActivityRetainedLifecycleEntryPoint lets Hilt reach the lifecycle held by each instance.
  @Subcomponent.Builder
  interface Builder extends ActivityRetainedComponentBuilder {
  }
}
