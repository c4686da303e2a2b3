package com.android.ttcjpaysdk.base.service

import android.content.Context

/**
 * Both scheme and context are nullable, so open must handle either being absent.
 */
interface IContainer : ICJPayService{
    /**
     * @param scheme 要打开的scheme
     * @param context context
     */
    fun open(scheme: String?, context: Context?)
}
