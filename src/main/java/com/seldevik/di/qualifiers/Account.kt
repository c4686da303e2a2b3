package com.seldevik.di.qualifiers

import javax.inject.Qualifier

/**
 * 表示需要账号相关依赖的限定符
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class Account()
