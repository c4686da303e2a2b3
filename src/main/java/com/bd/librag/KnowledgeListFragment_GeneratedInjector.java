/*
 * Hilt entry point for KnowledgeListFragment: the fragment component implements this interface,
 * and that is how this fragment gets its injected fields.
 */
package com.bd.librag;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = KnowledgeListFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface KnowledgeListFragment_GeneratedInjector {
  void injectKnowledgeListFragment(KnowledgeListFragment knowledgeListFragment);
}
