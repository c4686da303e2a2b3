/*
 * Entry point in the activity component through which Hilt injects RAGMainActivity's fields as the
 * activity is created.
 */
package com.bd.librag;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = RAGMainActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface RAGMainActivity_GeneratedInjector {
  void injectRAGMainActivity(RAGMainActivity ragMainActivity);
}
