/*
 * Keeps a stack of fragment records for one container and drives the fragment transactions and
 * panel animations that go with pushing and popping them. Public push and pop methods change the
 * stack, then call attachRecord, removeRecord, removeRecordAnimated or showRecord, each of which
 * gets a FragmentTransaction from the activity's supportFragmentManager and stores it in the
 * shared transaction field. Heights come from BaseFragment.minHeight: calcTranslationDistance
 * turns the height difference between a record and the stack top into a translationY that
 * translatePanel animates, and animatePanelLayers resizes other stacked panels as the panel
 * animation runs. Because calcTranslationDistance compares against the current top, records are
 * popped before removal and attached before being pushed.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import com.android.ttcjpaysdk.base.framework.BaseFragment
import java.util.Stack

class FragmentStackManager(
    activity: FragmentActivity,
    private val containerId: Int
) {
    /**
     * Nullable copy of the constructor argument; every transaction method returns early when it is
     * null.
     */
    private val activity: FragmentActivity? = activity
    /**
     * The top of the stack is the visible panel; indexOfFragment numbers records from this top,
     * starting at 1.
     */
    private val stack = Stack<FragmentRecord>()
    /**
     * Shared by all transaction methods and overwritten by each call, so it only refers to the
     * most recent transaction.
     */
    private var transaction: FragmentTransaction? = null
    /**
     * Commits the fragment through a transaction without creating a record, so the fragment does
     * not count in size, indexOfFragment or any pop method; exceptions are printed and swallowed.
     */
    fun addFragment(fragment: Fragment?) {
        if (fragment == null) {
            return
        }
        try {
            if (activity == null) {
                return
            }
            transaction = activity.supportFragmentManager.OooOOo0()
            transaction?.OooOOo0(fragment)
            transaction?.OooOO0O()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    val size: Int
        get() = stack.size

    private fun peekRecord(): FragmentRecord? {
        return if (stack.empty()) {
            null
        } else stack.peek()
    }

    /**
     * Returns a positive translationY, or -1 when animation is off, the record has no fragment,
     * the stack is empty, or either height or their difference is not positive. The record must
     * not be on the stack itself, so the top is its neighbour.
     */
    private fun calcTranslationDistance(record: FragmentRecord?, isDoAnim: Boolean, isRemove: Boolean): Int {
        if (!isDoAnim) {
            return -1
        }
        val fragment = record?.fragment ?: return -1
        if (stack.isEmpty()) {
            return -1
        }
        var curMaxHeight = -1
        var curMinHeight = -1
        val curFragment = record.fragment as? BaseFragment
        val oldFragment = stack.peek().fragment as? BaseFragment

        // Example: with a top minHeight of 470 and a new record of 580, attaching gives 580 - 470
        // = 110, and removing that 580 record over a 470 top also gives 110; a shorter incoming
        // panel gives a negative value and so -1.
        curMaxHeight = when (isRemove) {
            true -> curFragment?.minHeight ?: -1
            false -> oldFragment?.minHeight ?: -1
        }

        curMinHeight = when (isRemove) {
            true -> oldFragment?.minHeight ?: -1
            false -> curFragment?.minHeight ?: -1
        }

        val translationY = when (isRemove) {
            true -> curMaxHeight - curMinHeight
            false -> curMinHeight - curMaxHeight
        }

        if (curMaxHeight <= 0 || curMinHeight <= 0 || translationY <= 0) {
            return -1
        }
        return translationY
    }

    // Animates the panel height and resizes the stacked panels that match it
    private fun animatePanelLayers(newHeight: Int, isRemove: Boolean, isDoLayerAnimation: Boolean): Boolean {
        // A non-positive height, such as the -1 used for a missing BaseFragment, skips the
        // animation and returns false. currentFragment is whatever is on top when this runs: the
        // newly shown record after a pop, but the old top in pushFragment, because the new record
        // is pushed afterwards.
        if (newHeight <= 0) return false
        val currentFragment = peekRecord()?.fragment as? BaseFragment ?: null
        return PanelAnimator.animatePanel(
            activity = activity,
            currentFragment = currentFragment,
            newHeight = newHeight,
            isRemove = isRemove,
            isDoLayerAnimation = isDoLayerAnimation,
            listener = object : PanelAnimator.Listener {
                override fun onStart(newHeight: Int, startValue: Int, endValue: Int) {
                    // no-op
                }

                // On each animation step, every other BaseFragment on the stack whose panel is
                // measured at exactly newHeight, converted by SizeUtils.toInt, gets its layout
                // height set to the step's endValue; the current fragment, panels of other heights
                // and fragments without a panelView are left alone.
                override fun onUpdate(newHeight: Int, startValue: Int, endValue: Int) {
                    val iterator = stack.iterator()
                    while (iterator.hasNext()) {
                        val record = iterator.next()
                        val fragment: BaseFragment? = record.fragment as? BaseFragment
                        if (fragment == null) {
                            continue
                        }
                        var targetFragment: BaseFragment? = if (fragment == currentFragment) null else fragment
                        if (targetFragment != null) {
                            val panelView = fragment.panelView ?: continue
                            if (panelView.measuredHeight != SizeUtils.toInt(newHeight, activity)) {
                                targetFragment = null
                            }
                        }
                        if (targetFragment != null) {
                            val lp = targetFragment.panelView.layoutParams
                            lp.height = endValue
                            targetFragment.panelView.requestLayout()
                        }
                    }
                }

                override fun onEnd(newHeight: Int, startValue: Int, endValue: Int) {
                    // no-op
                }

                override fun onCancel() {
                    // no-op
                }
            }
        )
    }

    /**
     * Returns null on an empty stack instead of throwing, like peekRecord.
     */
    private fun popRecord(): FragmentRecord? {
        return if (stack.empty()) {
            null
        } else stack.pop()
    }

    /**
     * Only runs for a BaseFragment with a positive distance, so a -1 from calcTranslationDistance
     * means no movement. Removal slides the panel from 0 to distance; attaching starts it at
     * distance and brings it back to 0, over 300 ms.
     */
    private fun translatePanel(record: FragmentRecord?, distance: Int, isRemove: Boolean) {
        val fragment = record?.fragment as? BaseFragment ?: return
        val needAnimate = distance > 0 && activity != null
        if (!needAnimate) return
        val doAnimate = {
            AnimUtils.animateProperty(
                fragment.panelView,
                "translationY",
                true,
                if (isRemove) 0f else SizeUtils.toFloat(distance, activity),
                if (isRemove) SizeUtils.toFloat(distance, activity) else 0f,
                null,
                300L
            )
        }
        if (isRemove) {
            doAnimate()
        } else {
            // For an attach the animation is posted to the main looper so it runs in a later
            // message, and the activity is checked again there.
            Handler(Looper.getMainLooper()).post {
                val valid = activity != null && ActivityUtils.isActivityValid(activity) && fragment != null
                if (valid) doAnimate()
            }
        }
    }

    private fun pushRecord(fragment: FragmentRecord) {
        stack.push(fragment)
    }

    /**
     * Call only after the record is popped, so calcTranslationDistance compares it with the record
     * now below it. The transition style is the fragment's maxHeight when it is not -1, else
     * record.outAnim; with isDoAnim false, or a zero style, no translation runs.
     */
    private fun removeRecord(record: FragmentRecord?, isDoAnim: Boolean) {
        try {
            if (record == null) {
                return
            }
            if (activity == null) {
                return
            }
            transaction = activity.supportFragmentManager.OooOOo0()
            var anim = 0
            val isAnim = isDoAnim && record.fragment != null
            if (isAnim) {
                val maxHeight = (record.fragment as? BaseFragment)?.maxHeight ?: -1
                anim = if (maxHeight != -1) {
                    maxHeight
                } else {
                    record.outAnim
                }
                AnimUtils.setTransitionStyle(anim, transaction)
            }
            translatePanel(record, calcTranslationDistance(record, isDoAnim && anim != 0, true), true)
            if (record.fragment != null) {
                transaction?.OooOOoo(record.fragment!!)
            }
            transaction?.OooOO0O()
            // Clearing the fragment marks the record as removed; the record itself is already off
            // the stack.
            record.fragment = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The Stack iterator walks from bottom to top, so count - i + 1 gives 1 for the top and size
     * for the bottom; with three records the bottom one returns 3. Matching uses equals, and -1
     * means absent.
     */
    private fun indexOfFragment(fragment: Fragment?): Int {
        var count = stack.size
        val it = stack.iterator()
        var i = 0
        while (it.hasNext()) {
            val testFragment = it.next()
            ++i
            if (fragment == testFragment!!.fragment) {
                return count - i + 1
            }
        }
        return -1
    }

    /**
     * Same as removeRecord except for the final call on the transaction, OooOOO0 in place of
     * OooOO0O.
     */
    private fun removeRecordAnimated(record: FragmentRecord?, isDoAnim: Boolean) {
        try {
            if (record == null) {
                return
            }
            if (activity == null) {
                return
            }
            transaction = activity.supportFragmentManager.OooOOo0()
            var anim = 0
            val isAnim = isDoAnim && record.fragment != null
            if (isAnim) {
                val maxHeight = (record.fragment as? BaseFragment)?.maxHeight ?: -1
                anim = if (maxHeight != -1) {
                    maxHeight
                } else {
                    record.outAnim
                }
                AnimUtils.setTransitionStyle(anim, transaction)
            }
            translatePanel(record, calcTranslationDistance(record, isDoAnim && anim != 0, true), true)
            if (record.fragment != null) {
                transaction?.OooOOoo(record.fragment!!)
            }
            transaction?.OooOOO0()
            record.fragment = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows an existing record again, using the fragment's defaultWidth as transition style when
     * it is not -1, else record.inAnim. It neither changes the stack nor translates the panel.
     */
    private fun showRecord(record: FragmentRecord?) {
        try {
            if (record == null) {
                return
            }
            if (activity == null) {
                return
            }
            transaction = activity.supportFragmentManager.OooOOo0()
            var anim = 0
            if (record.fragment != null) {
                val defaultWidth = (record.fragment as? BaseFragment)?.defaultWidth ?: -1
                anim = if (defaultWidth != -1) {
                    defaultWidth
                } else {
                    record.inAnim
                }
                AnimUtils.setTransitionStyle(anim, transaction)
            }
            if (record.fragment != null) {
                transaction?.OooOooO(record.fragment!!)
            }
            transaction?.OooOO0O()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * fragment is set to null once removed; outAnim is mutable so popWithAnimation can replace it
     * before removal.
     */
    class FragmentRecord(var fragment: Fragment?, val inAnim: Int, var outAnim: Int)
    /**
     * The popped record's minHeight is read before removeRecord clears its fragment, and it drives
     * the layer animation after the new top is shown.
     */
    fun popCurrent() {
        if (stack.isEmpty()) return
        val queue = popRecord()
        val currentFragment = queue?.fragment as? BaseFragment
        val newHeight = currentFragment?.minHeight ?: -1
        removeRecord(queue, true)
        val top = peekRecord()
        if (top != null) showRecord(top)
        animatePanelLayers(newHeight, true, true)
    }

    /**
     * Only the original top is removed with isDoAnim; the rest go without animation. The top is
     * removed first while other records remain, so its translation is measured against the next
     * one.
     */
    fun popToRoot(isDoAnim: Boolean) {
        val top = peekRecord()
        val oldFragment = top?.fragment as? BaseFragment
        val newHeight = oldFragment?.minHeight ?: -1
        while (!stack.isEmpty()) {
            val current = popRecord()
            if (top == current) {
                removeRecord(current, isDoAnim)
            } else {
                removeRecord(current, false)
            }
        }
        animatePanelLayers(newHeight, true, isDoAnim)
    }

    /**
     * Unlike popToRoot, the top is removed last, once the stack is empty, so
     * calcTranslationDistance returns -1 and the top gets only its transition style, not a
     * translation.
     */
    fun clearStack(isDoAnim: Boolean) {
        val top = peekRecord()
        val oldFragment = top?.fragment as? BaseFragment
        val newHeight = oldFragment?.minHeight ?: -1
        while (!stack.isEmpty()) {
            val current = popRecord()
            if (top !== current) {
                removeRecord(current, false)
            }
        }
        removeRecord(top, isDoAnim)
        animatePanelLayers(newHeight, true, isDoAnim)
    }

    /**
     * Each popped record's outAnim is replaced with anim, though removeRecord still prefers a
     * fragment's maxHeight when it is not -1. With anim 0 the layer animation is turned off even
     * when isDoAnim is true.
     */
    fun popWithAnimation(isDoAnim: Boolean, anim: Int) {
        val top = peekRecord()
        val oldFragment = top?.fragment as? BaseFragment
        val newHeight = oldFragment?.minHeight ?: -1
        while (!stack.isEmpty()) {
            val current = popRecord()
            if (current != null) {
                current.outAnim = anim
            }
            if (top == current) {
                removeRecord(current, isDoAnim)
            } else {
                removeRecord(current, false)
            }
        }
        val isDoAnimation = isDoAnim && anim != 0
        animatePanelLayers(newHeight, true, isDoAnimation)
    }

    /**
     * Only acts when the fragment is on top (index 1); a fragment lower in the stack, or absent,
     * is left in place.
     */
    fun removeFragment(fragment: Fragment, isDoAnim: Boolean) {
        val index = indexOfFragment(fragment)
        if (index != 1) {
            return
        }
        val oldRecord = popRecord()
        val oldFragment = oldRecord?.fragment as? BaseFragment
        val newHeight = oldFragment?.minHeight ?: -1
        removeRecordAnimated(oldRecord, isDoAnim)
        val record = peekRecord()
        if (record != null) showRecord(record)
        animatePanelLayers(newHeight, true, isDoAnim)
    }

    /**
     * A null fragment is ignored. A new fragment is attached before being pushed, so its
     * translation is measured against the old top.
     */
    fun pushFragment(fragment: Fragment?, inAnim: Int, outAnim: Int) {
        if (fragment == null) {
            return
        }
        val index = indexOfFragment(fragment)
        if (index == -1) {
            val record = FragmentRecord(fragment, inAnim, outAnim)
            val newHeight = if (activity != null && record.fragment is BaseFragment) (record.fragment as BaseFragment).minHeight else -1
            val isDoAnim = inAnim != 0
            animatePanelLayers(newHeight, false, isDoAnim)
            attachRecord(record)
            pushRecord(record)
        } else {
            // Already on top: nothing happens. For any fragment already on the stack the given
            // inAnim and outAnim are ignored.
            if (index == 1) return
            val size = index
            // Pops the index - 1 records above the fragment, then shows it. Example with index 3:
            // step 1 pops the top with animation and a layer resize, step 2 pops the next without
            // animation, step 3 shows the record now on top.
            if (1 <= size) {
                var i = 1
                while (i <= size) {
                    if (i < size) {
                        if (i == 1) {
                            val old = popRecord()
                            val oldFragment = old?.fragment as? BaseFragment
                            val newHeight = oldFragment?.minHeight ?: -1
                            removeRecord(old, true)
                            animatePanelLayers(newHeight, true, true)
                        } else {
                            removeRecord(popRecord(), false)
                        }
                    } else {
                        showRecord(peekRecord())
                    }
                    if (i == size) {
                        break
                    }
                    i++
                }
            }
        }
    }

    /**
     * Adds the fragment to containerId, using the fragment's defaultWidth as transition style when
     * it is not -1, else record.inAnim; a zero style disables the translation.
     */
    private fun attachRecord(record: FragmentRecord?) {
        try {
            if (record == null) {
                return
            }
            if (activity == null) {
                return
            }
            transaction = activity.supportFragmentManager.OooOOo0()
            var anim = 0
            var isAnim = false
            if (record.fragment != null) {
                val defaultWidth = (record.fragment as? BaseFragment)?.defaultWidth ?: -1
                anim = if (defaultWidth != -1) {
                    defaultWidth
                } else {
                    record.inAnim
                }
                AnimUtils.setTransitionStyle(anim, transaction)
                isAnim = anim != 0
            }
            // Measured before the record is pushed, so the stack top is still the previous panel.
            val distance = calcTranslationDistance(record, isAnim, false)
            if (record.fragment != null) {
                transaction?.OooO0O0(containerId, record.fragment!!)
            }
            transaction?.OooOO0O()
            // The translation starts after the transaction call; for an attach translatePanel
            // posts it to the main looper.
            translatePanel(record, distance, false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
