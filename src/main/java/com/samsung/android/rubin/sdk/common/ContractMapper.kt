package com.samsung.android.rubin.sdk.common

import kotlin.reflect.KClass

/**
 * The mapper that turns a model field's raw column value into the field's type; it is created by
 * its no-argument constructor.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class ContractMapper(val value: KClass<out ContractMapperInterface<*, *>>)
