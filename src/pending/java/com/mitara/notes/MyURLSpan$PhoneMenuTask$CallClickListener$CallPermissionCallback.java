/*
 * Receives the result of the CALL_PHONE request made by the call entry and places the call with
 * the task's url and activity only when it was granted.
 */
package com.mitara.notes;

class MyURLSpan$PhoneMenuTask$CallClickListener$CallPermissionCallback implements PermissionCheckActivity.PermissionResultCallback {
    final MyURLSpan$PhoneMenuTask$CallClickListener listener;

    MyURLSpan$PhoneMenuTask$CallClickListener$CallPermissionCallback(MyURLSpan$PhoneMenuTask$CallClickListener myURLSpan$PhoneMenuTask$CallClickListener) {
        this.listener = myURLSpan$PhoneMenuTask$CallClickListener;
    }

    @Override
    public void onResult(boolean granted) {
        // A denied request does nothing more, since the click handler has already dismissed the
        // menu.
        if (granted) {
            this.listener.menuTask.startCall(this.listener.menuTask.url, this.listener.menuTask.activity);
        }
    }
}
