/*
 * Runtime-retained class annotation that lists a component's Wrapper dependencies as required and
 * optional arrays, both empty by default, readable through reflection.
 */
package com.bytedance.timon.pipeline

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target
import kotlin.reflect.KClass
import unnamed.Wrapper

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class ComponentDeps(
	val optional: Array<KClass<out Wrapper>> = [],
	val required: Array<KClass<out Wrapper>> = []
)
