package com.draberen.notes.sync

import com.bytedance.retrofit2.http.GET
import com.bd.librag.ApiResponse
import com.draberen.applogdeviceid.BuildConfig
import unnamed.ServiceMethodCall
import unnamed.ServerTime

interface NoteServerApi {

    /**
     * IS_BOE (fixed at build time) selects the staging host; otherwise the setting
     * notes.vip.host (the membership server, this machine by default), read when used.
     */
    companion object {
        val baseUrl get() = if (BuildConfig.USE_BOE) {
            "https://staging.api.example"
        } else {
            System.getProperty("notes.vip.host", "http://127.0.0.1:18091")
        }
    }

    /**
     * Relative path, resolved against the chosen base URL.
     */
    @GET("/snote/api/v1/current_time")
    fun serverTime(): ServiceMethodCall<ApiResponse<ServerTime>>

}
