/*
 * Entry point in the fragment component through which Hilt injects RAGHomeFragment's fields when
 * the fragment attaches.
 */
package com.bd.librag;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = RAGHomeFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface RAGHomeFragment_GeneratedInjector {
  void injectRAGHomeFragment(RAGHomeFragment ragHomeFragment);
}
