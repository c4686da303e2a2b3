/*
 * Holds process-wide experiment state: the Application, a single ExperimentManager, a list of
 * pending exposure triples and caches. When the manager is first set, each pending triple is
 * passed to its updateExperiment inside a task submitted to ScheduledTasks.
 */
package com.bytedance.dataplatform

import android.app.Application
import android.util.Log
import java.util.concurrent.CopyOnWriteArrayList
import unnamed.AbTestPrefs
import unnamed.ExperimentGroup
import unnamed.ScheduledTasks

object ExperimentExposureState {
    var application: Application? = null
    private var exposureManager: com.bytedance.dataplatform.ExperimentManager? = null
    private val pendingExposures: List<Triple<String, ExperimentGroup<*>, String>> = CopyOnWriteArrayList()
    private val experimentCache = HashMap<String, String>()
    /**
     * This is read on first access only, so application must be set by then, and later changes to
     * application are not picked up.
     */
    private val clientExperimentLayer: Map<String, Int>? by lazy {
        AbTestPrefs.getIntMap(application, "CLIENT_EXPERIMENT_CACHE_TAG")
    }

    fun setExposureManager(
        exposureManager: com.bytedance.dataplatform.ExperimentManager
    ) {
        // Only the first manager is kept, and later calls neither replace it nor replay the list.
        if (this.exposureManager == null) {
            Log.d("Experiment:", "setExposureManager")
            this.exposureManager = exposureManager
            ScheduledTasks.submit {
                // The copy-on-write list iterates over a snapshot taken when forEach starts.
                pendingExposures.forEach {
                    exposureManager.updateExperiment(it.first, it.second, it.third)
                }
            }
        }
    }
}
