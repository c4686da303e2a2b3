/*
 * Hilt entry point that exposes the activity component's MediaSaver binding through its download
 * method.
 */
package com.mitara.notes

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent
import unnamed.MediaSaver

@EntryPoint
@InstallIn(ActivityComponent::class)
interface Preview {
    fun download(): MediaSaver
}
