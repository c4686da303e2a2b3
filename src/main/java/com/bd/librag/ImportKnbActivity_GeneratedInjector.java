/*
 * Hilt entry point for ImportKnbActivity: the activity component implements this interface, and
 * that is how the activity gets its injected fields.
 */
package com.bd.librag;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ImportKnbActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ImportKnbActivity_GeneratedInjector {
  void injectImportKnbActivity(ImportKnbActivity importKnbActivity);
}
