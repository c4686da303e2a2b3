package com.seldevik.di.qualifiers

import javax.inject.Qualifier

/**
 * 表示需要主服务相关依赖的限定符
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class Main()
