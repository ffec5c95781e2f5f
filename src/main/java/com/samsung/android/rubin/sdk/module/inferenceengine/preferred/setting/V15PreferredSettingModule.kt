/*
 * Reads preferred-setting rows from a content provider and turns each cursor row into a
 * PreferredSetting by reflection, and lets callers listen for changes to that provider. Each of
 * the five query methods builds a URI from one of the bases that getUris lists, queries it through
 * GeneralQuery, and then runs the same parsing loop. That loop fills a fresh PreferredSetting per
 * row from fields annotated with ContractKey, optionally converted by a ContractMapper class. The
 * outcome is wrapped in ApiResult.SUCCESS or ApiResult.ERROR. registerListener needs a Context
 * registered in RunestoneSdkSL and hands the receiver back to the caller.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.preferred.setting

import android.content.BroadcastReceiver
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.PatternMatcher

import app.persona.provider.SettingsContract

import com.samsung.android.rubin.sdk.common.ContractKey
import com.samsung.android.rubin.sdk.common.ContractMapper
import com.samsung.android.rubin.sdk.common.RequireRunestone
import com.samsung.android.rubin.sdk.common.RunestoneBroadcastReceiver
import com.samsung.android.rubin.sdk.common.RunestoneLogger
import com.samsung.android.rubin.sdk.common.TpoContext
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.CommonCode
import com.samsung.android.rubin.sdk.common.servicelocator.NotRegisteredException
import com.samsung.android.rubin.sdk.common.servicelocator.RunestoneSdkSL
import com.samsung.android.rubin.sdk.module.inferenceengine.common.GeneralQuery
import com.samsung.android.rubin.sdk.module.inferenceengine.preferred.model.PreferredSetting
import com.samsung.android.rubin.sdk.util.get
import com.samsung.android.rubin.sdk.util.isAvailable

/**
 * Stateless apart from the lazily built Context accessor, so the query methods share no mutable
 * state between calls.
 */
@RequireRunestone(version = "1.5")
internal class V15PreferredSettingModule : PreferredSettingModule {
  // Looks up the Context from the service locator each time it is invoked
  private val ctx: () -> Context by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    {
      // If the lookup yields nothing or a non-Context, the cast throws, and the error is rethrown
      // as NotRegisteredException. It reaches the caller of ctx() at call time, not when the
      // module is built.
      try {
        RunestoneSdkSL.moduleMap[Context::class.java] as Context
      } catch (e: Exception) {
        throw NotRegisteredException(e.message ?: "")
      }
    }
  }

  /**
   * Each URI here is the base of exactly one query method, in the same order the methods are
   * declared.
   */
  override fun getUris(): List<Uri> = listOf(
    SettingsContract.settingsUri,
    SettingsContract.settingsBySettingIdUri,
    SettingsContract.allConditionsUri,
    SettingsContract.timeRangeUri,
    SettingsContract.tpoContextUri
  )

  /**
   * Returns every row of settingsUri. The parsing loop below is repeated unchanged in the four
   * other query methods, so a change to it must be made in all five.
   */
  override fun getPreferredSetting(): ApiResult<List<PreferredSetting>, CommonCode> {
    val cursor = GeneralQuery.query(SettingsContract.settingsUri, null, null, null, null)

    val logger: RunestoneLogger = GeneralQuery.logger()
    val resultList = ArrayList<PreferredSetting>()
    // declaredFields includes private fields but not inherited ones, which is why accessibility is
    // forced per field below.
    val fieldList = PreferredSetting::class.java.declaredFields
    // Requires a public no-arg constructor. This lookup runs outside the try, so a missing
    // constructor propagates as an exception instead of becoming ERROR.
    val entityType = PreferredSetting::class.java.getConstructor()

    // A null cursor skips parsing and yields SUCCESS with an empty list. use closes the cursor
    // even on the early ERROR returns inside.
    cursor?.use { c ->
      if (c.isAvailable()) {
        logger.d("Cursor count: ${c.count}")

        // The do/while parses the current row before the first moveToNext, so the cursor must
        // already sit on a row when the availability check passes.
        do {
          try {
            // A new entity per row; fields without ContractKey, or whose value comes back null,
            // keep the constructor's defaults.
            val entity = entityType.newInstance()
            for (f in fieldList) {
              f.isAccessible = true

              val field = f.getAnnotation(ContractKey::class.java)
              val mapperAnnotation = f.getAnnotation(ContractMapper::class.java)
              // The mapper class is instantiated through its public no-arg constructor, once per
              // field per row, and passed to get so the raw column value can be converted.
              val mapperInstance = mapperAnnotation?.value?.java?.getConstructor()?.newInstance()

              if (field != null) {
                try {
                  val key = field.key
                  if (key != null) {
                    // Only a non-null value is written, so a null column never overwrites the
                    // field's default.
                    c.get(key, f.type, mapperInstance)?.also {
                      f.set(entity, it)
                    }
                  }
                } catch (e: IllegalArgumentException) {
                  // The caught IllegalArgumentException may come from get or from f.set on a type
                  // mismatch. A mandatory field aborts the whole call, while an optional one
                  // leaves its default and moves to the next field.
                  logger.e("Cursor parsing error -> ${e.message} for ${f.name}")
                  if (field.isMandatory) return ApiResult.ERROR(CommonCode.resultNotDefinedError)
                  else continue
                }
              }
            }

            resultList.add(entity)
          } catch (e: Exception) {
            logger.e("Uncaught exception occurred while parse cursor : $e")
            e.printStackTrace()
            return ApiResult.ERROR(CommonCode.resultNotDefinedError)
          }
        } while (c.moveToNext())
      }
    }

    // Zero parsed rows still count as SUCCESS, so callers must check for an empty list themselves.
    return ApiResult.SUCCESS(resultList, CommonCode)
  }

  /**
   * Same parsing as the no-argument overload, but it queries only the rows for one setting id.
   */
  override fun getPreferredSetting(settingId: Long): ApiResult<List<PreferredSetting>, CommonCode> {
    // The id is appended as a decimal path segment; for example, 42 becomes settingsBySettingIdUri
    // followed by "/42".
    val cursor = GeneralQuery.query(
      Uri.withAppendedPath(SettingsContract.settingsBySettingIdUri, settingId.toString()),
      null, null, null, null
    )

    val logger: RunestoneLogger = GeneralQuery.logger()
    val resultList = ArrayList<PreferredSetting>()
    val fieldList = PreferredSetting::class.java.declaredFields
    val entityType = PreferredSetting::class.java.getConstructor()

    cursor?.use { c ->
      if (c.isAvailable()) {
        logger.d("Cursor count: ${c.count}")

        do {
          try {
            val entity = entityType.newInstance()
            for (f in fieldList) {
              f.isAccessible = true

              val field = f.getAnnotation(ContractKey::class.java)
              val mapperAnnotation = f.getAnnotation(ContractMapper::class.java)
              val mapperInstance = mapperAnnotation?.value?.java?.getConstructor()?.newInstance()

              if (field != null) {
                try {
                  val key = field.key
                  if (key != null) {
                    c.get(key, f.type, mapperInstance)?.also {
                      f.set(entity, it)
                    }
                  }
                } catch (e: IllegalArgumentException) {
                  logger.e("Cursor parsing error -> ${e.message} for ${f.name}")
                  if (field.isMandatory) return ApiResult.ERROR(CommonCode.resultNotDefinedError)
                  else continue
                }
              }
            }

            resultList.add(entity)
          } catch (e: Exception) {
            logger.e("Uncaught exception occurred while parse cursor : $e")
            e.printStackTrace()
            return ApiResult.ERROR(CommonCode.resultNotDefinedError)
          }
        } while (c.moveToNext())
      }
    }

    return ApiResult.SUCCESS(resultList, CommonCode)
  }

  /**
   * Queries allConditionsUri with no extra path or selection, then parses rows exactly as
   * getPreferredSetting() does.
   */
  override fun getPreferredSettingForAllConditions(): ApiResult<List<PreferredSetting>, CommonCode> {
    val cursor = GeneralQuery.query(SettingsContract.allConditionsUri, null, null, null, null)

    val logger: RunestoneLogger = GeneralQuery.logger()
    val resultList = ArrayList<PreferredSetting>()
    val fieldList = PreferredSetting::class.java.declaredFields
    val entityType = PreferredSetting::class.java.getConstructor()

    cursor?.use { c ->
      if (c.isAvailable()) {
        logger.d("Cursor count: ${c.count}")

        do {
          try {
            val entity = entityType.newInstance()
            for (f in fieldList) {
              f.isAccessible = true

              val field = f.getAnnotation(ContractKey::class.java)
              val mapperAnnotation = f.getAnnotation(ContractMapper::class.java)
              val mapperInstance = mapperAnnotation?.value?.java?.getConstructor()?.newInstance()

              if (field != null) {
                try {
                  val key = field.key
                  if (key != null) {
                    c.get(key, f.type, mapperInstance)?.also {
                      f.set(entity, it)
                    }
                  }
                } catch (e: IllegalArgumentException) {
                  logger.e("Cursor parsing error -> ${e.message} for ${f.name}")
                  if (field.isMandatory) return ApiResult.ERROR(CommonCode.resultNotDefinedError)
                  else continue
                }
              }
            }

            resultList.add(entity)
          } catch (e: Exception) {
            logger.e("Uncaught exception occurred while parse cursor : $e")
            e.printStackTrace()
            return ApiResult.ERROR(CommonCode.resultNotDefinedError)
          }
        } while (c.moveToNext())
      }
    }

    return ApiResult.SUCCESS(resultList, CommonCode)
  }

  override fun getPreferredSettingForTimeRange(timeRangeId: Long): ApiResult<List<PreferredSetting>, CommonCode> {
    // timeRangeId is appended as a decimal path segment, so the provider filters by it and no
    // selection arguments are passed.
    val cursor = GeneralQuery.query(
      Uri.withAppendedPath(SettingsContract.timeRangeUri, timeRangeId.toString()),
      null, null, null, null
    )

    val logger: RunestoneLogger = GeneralQuery.logger()
    val resultList = ArrayList<PreferredSetting>()
    val fieldList = PreferredSetting::class.java.declaredFields
    val entityType = PreferredSetting::class.java.getConstructor()

    cursor?.use { c ->
      if (c.isAvailable()) {
        logger.d("Cursor count: ${c.count}")

        do {
          try {
            val entity = entityType.newInstance()
            for (f in fieldList) {
              f.isAccessible = true

              val field = f.getAnnotation(ContractKey::class.java)
              val mapperAnnotation = f.getAnnotation(ContractMapper::class.java)
              val mapperInstance = mapperAnnotation?.value?.java?.getConstructor()?.newInstance()

              if (field != null) {
                try {
                  val key = field.key
                  if (key != null) {
                    c.get(key, f.type, mapperInstance)?.also {
                      f.set(entity, it)
                    }
                  }
                } catch (e: IllegalArgumentException) {
                  logger.e("Cursor parsing error -> ${e.message} for ${f.name}")
                  if (field.isMandatory) return ApiResult.ERROR(CommonCode.resultNotDefinedError)
                  else continue
                }
              }
            }

            resultList.add(entity)
          } catch (e: Exception) {
            logger.e("Uncaught exception occurred while parse cursor : $e")
            e.printStackTrace()
            return ApiResult.ERROR(CommonCode.resultNotDefinedError)
          }
        } while (c.moveToNext())
      }
    }

    return ApiResult.SUCCESS(resultList, CommonCode)
  }

  override fun getPreferredSettingForTpoContext(tpoContext: TpoContext): ApiResult<List<PreferredSetting>, CommonCode> {
    // The path segment is whatever TpoContext.toString() returns, so the query depends on that
    // string matching what the provider expects for the context.
    val cursor = GeneralQuery.query(
      Uri.withAppendedPath(SettingsContract.tpoContextUri, tpoContext.toString()),
      null, null, null, null
    )

    val logger: RunestoneLogger = GeneralQuery.logger()
    val resultList = ArrayList<PreferredSetting>()
    val fieldList = PreferredSetting::class.java.declaredFields
    val entityType = PreferredSetting::class.java.getConstructor()

    cursor?.use { c ->
      if (c.isAvailable()) {
        logger.d("Cursor count: ${c.count}")

        do {
          try {
            val entity = entityType.newInstance()
            for (f in fieldList) {
              f.isAccessible = true

              val field = f.getAnnotation(ContractKey::class.java)
              val mapperAnnotation = f.getAnnotation(ContractMapper::class.java)
              val mapperInstance = mapperAnnotation?.value?.java?.getConstructor()?.newInstance()

              if (field != null) {
                try {
                  val key = field.key
                  if (key != null) {
                    c.get(key, f.type, mapperInstance)?.also {
                      f.set(entity, it)
                    }
                  }
                } catch (e: IllegalArgumentException) {
                  logger.e("Cursor parsing error -> ${e.message} for ${f.name}")
                  if (field.isMandatory) return ApiResult.ERROR(CommonCode.resultNotDefinedError)
                  else continue
                }
              }
            }

            resultList.add(entity)
          } catch (e: Exception) {
            logger.e("Uncaught exception occurred while parse cursor : $e")
            e.printStackTrace()
            return ApiResult.ERROR(CommonCode.resultNotDefinedError)
          }
        } while (c.moveToNext())
      }
    }

    return ApiResult.SUCCESS(resultList, CommonCode)
  }

  /**
   * Registers a receiver that calls onReceived on provider-change broadcasts for the settings
   * paths. The returned receiver is owned by the caller, who must unregister it on the same
   * Context.
   */
  override fun registerListener(onReceived: () -> Unit): ApiResult<BroadcastReceiver, CommonCode> {
    val br = RunestoneBroadcastReceiver(onReceived)

    // The filter matches only on action, scheme, authority and path, so a broadcast must carry a
    // content URI to be delivered.
    val intentFilter = IntentFilter(Intent.ACTION_PROVIDER_CHANGED).apply {
      addDataScheme(ContentResolver.SCHEME_CONTENT)
      // A null port means the authority matches regardless of port.
      addDataAuthority("com.samsung.android.rubin.persona.preferredsettings", null)
      // In a simple glob, ".*" matches any run of characters, so both "/settings" and
      // "/settings/7" match, while "/timerange" does not.
      addDataPath("/settings.*", PatternMatcher.PATTERN_SIMPLE_GLOB)
    }

    // ctx() throws NotRegisteredException here if no Context was registered, so nothing is
    // registered and no ApiResult is returned.
    ctx().registerReceiver(br, intentFilter)
    return ApiResult.SUCCESS(br, CommonCode)
  }
}
