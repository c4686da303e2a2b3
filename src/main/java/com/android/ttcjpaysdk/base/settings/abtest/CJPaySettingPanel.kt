/*
 * Runtime-retained marker for functions, getters or fields, carrying a string value and optional
 * option list.
 */
package com.android.ttcjpaysdk.base.settings.abtest

@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class CJPaySettingPanel (
        val value: String,
        val option: Array<String> = arrayOf())
