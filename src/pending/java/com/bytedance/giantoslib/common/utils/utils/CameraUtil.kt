/*
 * Checks whether a camera is available by asking CameraManager, through the AppUtils singleton,
 * for its camera ID list. It returns false when CollectionUtil.isEmpty reports the list empty, or
 * when listing throws CameraAccessException, which is logged. Otherwise it returns true.
 */
package com.bytedance.giantoslib.common.utils.utils

import android.app.Application
import android.hardware.camera2.CameraAccessException
import android.util.Log

object CameraUtil {
    private const val TAG = "CameraUtil"

    fun isCameraCanUse(app: Application): Boolean {
        var canUse = true
        try {
            val cameraM = AppUtils.getInstance(app).cameraM
            if (CollectionUtil.isEmpty(cameraM.cameraIdList)) {
                canUse = false
            }
        } catch (e: CameraAccessException) {
            canUse = false
            Log.e(TAG, e.toString(), e.fillInStackTrace())
        }
        return canUse
    }
}
