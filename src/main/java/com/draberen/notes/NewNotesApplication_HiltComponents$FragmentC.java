/*
 * Defines the per-fragment subcomponent, a child of ActivityC, through which the listed fragments
 * such as RAGHomeFragment, KnowledgeFragment and RagQuizFragment are injected. It sees every
 * binding of ActivityC and that component's ancestors. It adds the default view-model-factory
 * entry point for fragments and can create ViewWithFragmentC children for views attached to a
 * fragment.
 */
package com.draberen.notes;

import com.bd.librag.ImportListFragment_GeneratedInjector;
import com.bd.librag.KBControllerFragment_GeneratedInjector;
import com.bd.librag.KnowledgeFragment_GeneratedInjector;
import com.bd.librag.KnowledgeListFragment_GeneratedInjector;
import com.bd.librag.ModeSwitchFragment_GeneratedInjector;
import com.bd.librag.PlazaListFragment_GeneratedInjector;
import com.bd.librag.RAGHomeFragment_GeneratedInjector;
import com.bd.librag.RAGKBInfoEditDescFragment_GeneratedInjector;
import com.bd.librag.RAGKBInfoEditNameFragment_GeneratedInjector;
import com.bd.librag.RAGKBInfoEditTypeFragment_GeneratedInjector;
import com.bd.librag.RAGKBInfoFragment_GeneratedInjector;
import com.bd.librag.RAGRecordFragment_GeneratedInjector;
import com.bd.librag.RAGRefFragment_GeneratedInjector;
import com.bd.librag.chat.RAGQuizRefFragment_GeneratedInjector;
import com.bd.librag.chat.RagQuizFragment_GeneratedInjector;

import dagger.Subcomponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Only the view-with-fragment builder module is installed here, while plain ViewC is reached from
 * ActivityC. As a result, a view inside a fragment gets fragment-level bindings and a view outside
 * one does not.
 */
@Subcomponent(
    modules = NewNotesApplication_HiltComponents$ViewWithFragmentCBuilderModule.class
)
@FragmentScoped
public abstract class NewNotesApplication_HiltComponents$FragmentC implements ImportListFragment_GeneratedInjector,
    KBControllerFragment_GeneratedInjector,
    KnowledgeFragment_GeneratedInjector,
    KnowledgeListFragment_GeneratedInjector,
    ModeSwitchFragment_GeneratedInjector,
    PlazaListFragment_GeneratedInjector,
    RAGHomeFragment_GeneratedInjector,
    RAGKBInfoEditDescFragment_GeneratedInjector,
    RAGKBInfoEditNameFragment_GeneratedInjector,
    RAGKBInfoEditTypeFragment_GeneratedInjector,
    RAGKBInfoFragment_GeneratedInjector,
    RAGRecordFragment_GeneratedInjector,
    RAGRefFragment_GeneratedInjector,
    RAGQuizRefFragment_GeneratedInjector,
    RagQuizFragment_GeneratedInjector,
    FragmentComponent,
    DefaultViewModelFactories.FragmentEntryPoint,
    ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
    GeneratedComponent {
  /**
   * FragmentCBuilderModule binds this builder as FragmentComponentBuilder, and the fragment
   * component manager uses it to build one component per fragment.
   */
  @Subcomponent.Builder
  interface Builder extends FragmentComponentBuilder {
  }
}
