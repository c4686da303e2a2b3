/*
 * Defines the Dagger subcomponent that lives for one activity and sits under ActivityRetainedC.
 * ImportKnbActivity, RAGMainActivity, EditShortcutsActivity, NotesBaseActivity and PreviewActivity
 * receive their field injection through it. It takes bindings from RagBridgeModule and from Hilt's
 * activity and default view-model-factory modules. It also installs builder modules so that
 * fragment and view subcomponents are created as its children.
 */
package com.draberen.notes;

import com.bd.librag.ImportKnbActivity_GeneratedInjector;
import com.bd.librag.RAGMainActivity_GeneratedInjector;
import com.bd.librag.shortcut.EditShortcutsActivity_GeneratedInjector;
import com.bd.librag.shortcut.RagBridgeModule;
import com.mitara.notes.Dep;
import com.mitara.notes.NotesBaseActivity_GeneratedInjector;
import com.mitara.notes.Preview;
import com.mitara.notes.PreviewActivity_GeneratedInjector;

import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Listing FragmentCBuilderModule and ViewCBuilderModule here is what makes FragmentC and ViewC
 * children of this component. Without them, the builder entry points this class implements would
 * have nothing bound to return, and the graph would not compile.
 */
@Subcomponent(
    modules = {
      HiltWrapper_ActivityModule.class,
      HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
      NewNotesApplication_HiltComponents$FragmentCBuilderModule.class,
      NewNotesApplication_HiltComponents$ViewCBuilderModule.class,
      RagBridgeModule.class
    }
)
@ActivityScoped
public abstract class NewNotesApplication_HiltComponents$ActivityC implements ImportKnbActivity_GeneratedInjector,
    RAGMainActivity_GeneratedInjector,
    EditShortcutsActivity_GeneratedInjector,
    Dep,
    NotesBaseActivity_GeneratedInjector,
    Preview,
    PreviewActivity_GeneratedInjector,
    ActivityComponent,
    DefaultViewModelFactories.ActivityEntryPoint,
    HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
    FragmentComponentManager.FragmentComponentBuilderEntryPoint,
    ViewComponentManager.ViewComponentBuilderEntryPoint,
    GeneratedComponent {
  // Hilt's activity component manager creates each instance through this builder.
  // ActivityCBuilderModule binds it under the ActivityComponentBuilder type.
  @Subcomponent.Builder
  interface Builder extends ActivityComponentBuilder {
  }
}
