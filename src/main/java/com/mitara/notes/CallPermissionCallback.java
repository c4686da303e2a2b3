/*
 * Receives the CALL_PHONE answer for a CallClickListener and, only when granted, dials the task's
 * tel URL through ContactMenuTask.callNumber; a refusal does nothing.
 */
package com.mitara.notes;

class CallPermissionCallback implements PermissionCheckActivity.PermissionResultCallback {
    final CallClickListener listener;
    CallPermissionCallback(CallClickListener callClickListener) {
        listener = callClickListener;
    }
    @Override
    public void onResult(boolean granted) {
        if (granted) {
            listener.menuTask.callNumber(listener.menuTask.url, listener.menuTask.activity);
        }
    }
}
