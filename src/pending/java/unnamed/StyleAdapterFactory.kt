/*
 * Picks a UI adapter, or a wrapper around a content view, from the integrated style service that
 * matches a numeric source code, and fetches that service from CJPayServiceManager on every call.
 * Each of the four public getters switches on the code and passes the service interface to a
 * private finder. If the finder yields null, the getter retries with the normal service. The
 * method getters map codes 0, 1, 4, 6 and 7, and the confirm getters also map 2 and 3.
 */
package unnamed

import android.content.Context
import android.view.View
import com.android.ttcjpaysdk.base.service.CJPayServiceManager
import com.android.ttcjpaysdk.base.service.ICJPayIntegratedDyImService
import com.android.ttcjpaysdk.base.service.ICJPayIntegratedDyPayService
import com.android.ttcjpaysdk.base.service.ICJPayIntegratedFullScreenService
import com.android.ttcjpaysdk.base.service.ICJPayIntegratedGameService
import com.android.ttcjpaysdk.base.service.ICJPayIntegratedLiteService
import com.android.ttcjpaysdk.base.service.ICJPayIntegratedNormalService
import com.android.ttcjpaysdk.base.service.ICJPayIntegratedStyleService

// Each source type maps to its integrated style service; anything unmatched falls back to the normal one.
class StyleAdapterFactory {
    companion object {
        /**
         * Codes 2 and 3 have no method mapping here. Like any unknown code such as 5, they take
         * the else branch and end up with the normal service's adapter.
         */
        fun getMethodAdapter(context: Context?, from: Int): BaseMethodAdapter? {
            val adapter: BaseMethodAdapter? = when (from) {
                0 -> findMethodAdapter(context, ICJPayIntegratedNormalService::class.java)
                1 -> findMethodAdapter(context, ICJPayIntegratedFullScreenService::class.java)
                6, 7 -> findMethodAdapter(context, ICJPayIntegratedDyPayService::class.java)
                4 -> findMethodAdapter(context, ICJPayIntegratedDyImService::class.java)
                else -> null
            }
            // The fallback also runs when the mapped service is not registered or returns
            // something that is not a BaseMethodAdapter. For code 0 this queries the normal
            // service a second time, and the result stays null if that fails too.
            return adapter?:findMethodAdapter(context,ICJPayIntegratedNormalService::class.java)
        }

        /**
         * Unlike getMethodAdapter, codes 2 and 3 reach the game and lite services here. For
         * example, from = 3 asks the lite service first, then the normal one if that gives null.
         */
        fun getConfirmAdapter(context: Context?, from: Int): ItemListAdapter? {
            val adapter: ItemListAdapter? = when (from) {
                0 -> findConfirmAdapter(context, ICJPayIntegratedNormalService::class.java)
                1 -> findConfirmAdapter(context, ICJPayIntegratedFullScreenService::class.java)
                2 -> findConfirmAdapter(context, ICJPayIntegratedGameService::class.java)
                3 -> findConfirmAdapter(context, ICJPayIntegratedLiteService::class.java)
                6, 7 -> findConfirmAdapter(context, ICJPayIntegratedDyPayService::class.java)
                4 -> findConfirmAdapter(context, ICJPayIntegratedDyImService::class.java)
                else -> null
            }

            return adapter?:findConfirmAdapter(context,ICJPayIntegratedNormalService::class.java)
        }

        /**
         * Uses the same code mapping as getMethodAdapter, but builds the wrapper from contentView
         * instead of a context.
         */
        fun getMethodWrapper(contentView: View, from: Int): MethodWrapper? {
            val wrapper: MethodWrapper? = when (from) {
                0 -> findMethodWrapper(contentView, ICJPayIntegratedNormalService::class.java)
                6, 7 -> findMethodWrapper(contentView, ICJPayIntegratedDyPayService::class.java)
                4 -> findMethodWrapper(contentView, ICJPayIntegratedDyImService::class.java)
                1 -> findMethodWrapper(
                    contentView,
                    ICJPayIntegratedFullScreenService::class.java
                )
                else -> null
            }

            return wrapper?:findMethodWrapper(contentView,ICJPayIntegratedNormalService::class.java)
        }

        /**
         * Uses the same code mapping as getConfirmAdapter, with the same fallback to the normal
         * service.
         */
        fun getConfirmWrapper(contentView: View, from: Int): PayMethodView? {
            val wrapper: PayMethodView? = when (from) {
                0 -> findConfirmWrapper(contentView, ICJPayIntegratedNormalService::class.java)
                1 -> findConfirmWrapper(contentView, ICJPayIntegratedFullScreenService::class.java)
                2 -> findConfirmWrapper(contentView, ICJPayIntegratedGameService::class.java)
                3 -> findConfirmWrapper(contentView, ICJPayIntegratedLiteService::class.java)
                6, 7 -> findConfirmWrapper(contentView, ICJPayIntegratedDyPayService::class.java)
                4 -> findConfirmWrapper(contentView, ICJPayIntegratedDyImService::class.java)
                else -> null
            }
            return wrapper?:findConfirmWrapper(contentView,ICJPayIntegratedNormalService::class.java)
        }
        
        /**
         * The cast to ICJPayIntegratedStyleService? gives null for an unregistered interface, but
         * throws ClassCastException if the registered service has another type. An adapter of the
         * wrong class becomes null through as?. The three finders below follow the same pattern.
         */
        private fun findMethodAdapter(context: Context?, itf: Class<*>): BaseMethodAdapter? {
            var adapter: BaseMethodAdapter? = null
            (CJPayServiceManager.getInstance().getIService(itf) as ICJPayIntegratedStyleService?)?.let {
                adapter = it.getMethodAdapter(context) as? BaseMethodAdapter
            }
            return adapter
        }

        private fun findConfirmAdapter(context: Context?, itf: Class<*>): ItemListAdapter? {
            var adapter: ItemListAdapter? = null
            (CJPayServiceManager.getInstance().getIService(itf) as ICJPayIntegratedStyleService?)?.let {
                adapter = it.getConfirmAdapter(context) as? ItemListAdapter
            }
            return adapter
        }

        private fun findMethodWrapper(contentView: View, itf: Class<*>): MethodWrapper? {
            var wrapper: MethodWrapper? = null
            (CJPayServiceManager.getInstance().getIService(itf) as ICJPayIntegratedStyleService?)?.let {
                wrapper = it.getMethodWrapper(contentView) as? MethodWrapper
            }
            return wrapper
        }

        private fun findConfirmWrapper(contentView: View, itf: Class<*>): PayMethodView? {
            var wrapper: PayMethodView? = null
            (CJPayServiceManager.getInstance().getIService(itf) as ICJPayIntegratedStyleService?)?.let {
                wrapper = it.getConfirmWrapper(contentView) as? PayMethodView
            }
            return wrapper
        }
    }
}
