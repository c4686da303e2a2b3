package com.bd.librag.shortcut;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = EditShortcutsActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface EditShortcutsActivity_GeneratedInjector {
  /**
   * Hilt calls this to fill the activity's injected fields from ActivityComponent bindings.
   */
  void injectEditShortcutsActivity(EditShortcutsActivity editShortcutsActivity);
}
