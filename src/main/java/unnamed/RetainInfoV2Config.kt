/*
 * Groups settings that travel together. They include a source JSON object, per-event handlers that
 * take a Dialog and a JSON object, scene and position, flags, a selected pay type, extra data, and
 * show and init hooks.
 */
package unnamed

import android.app.Dialog

import org.json.JSONObject

data class RetainInfoV2Config(
  val retainInfoV2: JSONObject? = null,
  val eventHandlerMap: Map<EventKey, ((Dialog, JSONObject) -> Unit)>? = mapOf(),
  val fromScene: PageName? = null,
  val showFromPosition: PositionType? = null,
  val showDefaultKeepDialogOnly: Boolean = false,
  val isFingerprintLocalEnable: Boolean = true,
  val selectedPayType: String? = null,
  val extraData: JSONObject? = null,
  val onShow: (() -> Unit)? = null,
  val useMask: Boolean? = true,
  val initDataApply: ((JSONObject) -> Unit)? = null
)
