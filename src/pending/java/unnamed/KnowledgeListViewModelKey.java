package unnamed;

import com.bd.librag.KnowledgeListViewModel_HiltModules$KeyModule;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * 知识列表 ViewModel 的 Key 配置
 */
@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@ScopeMetadata
public final class KnowledgeListViewModelKey implements InstanceFactory {
	/**
	 * Hilt view-model map key. The module's key goes through KeyUtils.checkNotNull before being
	 * returned.
	 */
	public static String provideKey() {
		return KeyUtils.checkNotNull(KnowledgeListViewModel_HiltModules$KeyModule.provide());
	}
}
