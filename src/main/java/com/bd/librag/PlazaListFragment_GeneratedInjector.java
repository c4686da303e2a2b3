/*
 * Entry point in the fragment component through which Hilt injects PlazaListFragment's fields when
 * the fragment attaches.
 */
package com.bd.librag;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = PlazaListFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface PlazaListFragment_GeneratedInjector {
  void injectPlazaListFragment(PlazaListFragment plazaListFragment);
}
