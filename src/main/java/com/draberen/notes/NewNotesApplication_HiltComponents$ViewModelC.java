/*
 * Defines the subcomponent created for each view model, as a child of ActivityRetainedC. A view
 * model can therefore use retained and singleton bindings, but none from a particular activity or
 * fragment. Its BindsModule entries put each listed view model into the map that
 * HiltViewModelFactory reads through ViewModelFactoriesEntryPoint when a screen asks for an
 * instance.
 */
package com.draberen.notes;

import com.bd.librag.ImportKnbViewModel_HiltModules$BindsModule;
import com.bd.librag.ImportListViewModel_HiltModules$BindsModule;
import com.bd.librag.KBControllerViewModel_HiltModules$BindsModule;
import com.bd.librag.KnbSnoteSyncViewModel_HiltModules$BindsModule;
import com.bd.librag.KnowledgeListViewModel_HiltModules$BindsModule;
import com.bd.librag.KnowledgeViewModel_HiltModules$BindsModule;
import com.bd.librag.PlazaListViewModel_HiltModules$BindsModule;
import com.bd.librag.QuizViewModel_HiltModules$BindsModule;
import com.bd.librag.RAGHomeViewModel_HiltModules$BindsModule;
import com.bd.librag.RAGKBInfoEditViewModel_HiltModules$BindsModule;
import com.bd.librag.RAGKBInfoViewModel_HiltModules$BindsModule;
import com.bd.librag.RAGRecordViewModel_HiltModules$BindsModule;
import com.bd.librag.RAGRefViewModel_HiltModules$BindsModule;
import com.bd.librag.chat.RagQuizViewModel_HiltModules$BindsModule;
import com.bd.librag.shortcut.EditShortcutsViewModel_HiltModules$BindsModule;
import com.mitara.notes.PreviewViewModel_HiltModules$BindsModule;

import dagger.Subcomponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Adding a view model means adding its BindsModule here and its KeyModule in ActivityRetainedC.
 * The Hilt view-model-factory module must stay in this list so that the map is exposed to the
 * factory.
 */
@Subcomponent(
    modules = {
      ImportKnbViewModel_HiltModules$BindsModule.class,
      ImportListViewModel_HiltModules$BindsModule.class,
      KBControllerViewModel_HiltModules$BindsModule.class,
      KnbSnoteSyncViewModel_HiltModules$BindsModule.class,
      KnowledgeListViewModel_HiltModules$BindsModule.class,
      KnowledgeViewModel_HiltModules$BindsModule.class,
      PlazaListViewModel_HiltModules$BindsModule.class,
      QuizViewModel_HiltModules$BindsModule.class,
      RAGHomeViewModel_HiltModules$BindsModule.class,
      RAGKBInfoEditViewModel_HiltModules$BindsModule.class,
      RAGKBInfoViewModel_HiltModules$BindsModule.class,
      RAGRecordViewModel_HiltModules$BindsModule.class,
      RAGRefViewModel_HiltModules$BindsModule.class,
      RagQuizViewModel_HiltModules$BindsModule.class,
      EditShortcutsViewModel_HiltModules$BindsModule.class,
      PreviewViewModel_HiltModules$BindsModule.class,
      HiltWrapper_HiltViewModelFactory_ViewModelModule.class
    }
)
@ViewModelScoped
public abstract class NewNotesApplication_HiltComponents$ViewModelC implements ViewModelComponent,
    HiltViewModelFactory.ViewModelFactoriesEntryPoint,
    GeneratedComponent {
  // ViewModelCBuilderModule binds this builder. A new component is built for each view model, so
  // ViewModelScoped objects are shared only within that one view model.
  @Subcomponent.Builder
  interface Builder extends ViewModelComponentBuilder {
  }
}
