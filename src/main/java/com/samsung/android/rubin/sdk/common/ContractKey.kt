package com.samsung.android.rubin.sdk.common

/**
 * Names the provider column (or bundle key) a model field is read from. A mandatory field that
 * cannot be read fails the whole query; any other keeps its default value.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class ContractKey(val key: String, val isMandatory: Boolean = false)
