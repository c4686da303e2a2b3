/*
 * Marker base for worker listeners; adds nothing to WorkerListener.
 */
package com.bytedance.bdinstall;

import unnamed.WorkerListener;

abstract class BaseWorkerListener implements WorkerListener {

}
