/*
 * Hilt entry point for ImportListFragment: the fragment component implements this interface, and
 * that is how the fragment gets its injected fields.
 */
package com.bd.librag;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ImportListFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ImportListFragment_GeneratedInjector {
  void injectImportListFragment(ImportListFragment importListFragment);
}
