package unnamed;

import com.bd.librag.KnowledgeListViewModel_HiltModules$KeyModule;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * 知识列表 ViewModel 的 Key 配置
 */
@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@ScopeMetadata
public final class KnowledgeListViewModelKey implements Factory<String> {
  @Override
  public String get() {
    return provideKey();
  }

	/**
	 * Hilt view-model map key. The module's key goes through DaggerPreconditions.requireNonNullProvision before being
	 * returned.
	 */
	public static String provideKey() {
		return DaggerPreconditions.requireNonNullProvision(KnowledgeListViewModel_HiltModules$KeyModule.provide());
	}
}
