/*
 * Declares a Dagger Hilt entry point, installed in the fragment component, whose one method
 * injects dependencies into a RAGQuizRefFragment instance.
 */
package com.bd.librag.chat;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = RAGQuizRefFragment.class
)
@InstallIn({FragmentComponent.class})
@GeneratedEntryPoint
public interface RAGQuizRefFragment_GeneratedInjector {
  void injectRAGQuizRefFragment(RAGQuizRefFragment ragQuizRefFragment);
}
