/*
 * Default implementations of TeenModeService2 that forward each call to the OooO object of the
 * ICommonBusinessService configuration, looking the service up through ServiceManager on every
 * call. Any Throwable is swallowed, and so is a null configuration or OooO. In those cases the
 * getters return -1L and the other methods silently do nothing, so their callbacks may never run.
 */
package unnamed

import com.bytedance.upc.common.ICommonBusinessService
import com.ss.android.ugc.aweme.framework.services.ServiceManager

/**
 * teen mode service
 */
interface TeenModeService : TeenModeService2 {

	/**
	 * The safe calls make the try expression Unit?, and the trailing ?: Unit turns it back into
	 * Unit; the empty catch also yields Unit.
	 */
	override fun getTeenModeEnable(callback: Function1<Boolean, Unit>): Unit = try {
		ServiceManager.get().getService(ICommonBusinessService::class.java).getConfiguration()?.OooO?.getTeenModeEnable(callback)
	} catch (_: Throwable) {
	} ?: Unit

	override fun getTeenModeEntryDuration(): Long = try {
		ServiceManager.get().getService(ICommonBusinessService::class.java).getConfiguration()?.OooO?.getTeenModeEntryDuration() ?: -1L
	} catch (_: Throwable) {
		-1L
	}

	override fun setTeenModeEntryDuration(duration: Long): Unit = try {
		ServiceManager.get().getService(ICommonBusinessService::class.java).getConfiguration()?.OooO?.recordStayDuration(duration)
	} catch (_: Throwable) {
	} ?: Unit

	override fun getAllowStayDuration(): Long = try {
		ServiceManager.get().getService(ICommonBusinessService::class.java).getConfiguration()?.OooO?.getAllowStayDuration() ?: -1L
	} catch (_: Throwable) {
		-1L
	}

	override fun setTeenModeEnable(enable: Boolean, passwd: String, callback: Function1<Boolean, Unit>): Unit = try {
		ServiceManager.get().getService(ICommonBusinessService::class.java).getConfiguration()?.OooO?.setTeenModeEnable(enable, passwd, callback)
	} catch (_: Throwable) {
	} ?: Unit

}
