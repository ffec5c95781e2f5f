package app.util2

import android.app.ActivityManager
import android.content.Context
import android.view.LayoutInflater
import app.clock.db.LockMigrationSpec
import com.samsung.android.app.clockpack.db.LockDataBase
import common.TypeChecks
import executor.TaskExecutors
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import persistence.BaseDatabase
import persistence.ConfigurableOpenHelper
import persistence.DatabaseConfig
import persistence.JournalMode
import persistence.MigrationContainer
import persistence.WrappedOpenHelper
import sqlite.OpenHelperFactory
import java.io.File
import java.util.ArrayDeque
import java.util.BitSet
import java.util.Collections

/**
 * kind chooses the product: 0 and 1 give a LayoutInflater, 2 builds the lock database, and any
 * other value gives the cache subdirectory.
 */
class ResourceFactory(val context: Context, val kind: Int) :
    Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                return when (0) {
                    0 -> LayoutInflater.from(context)
                    else -> LayoutInflater.from(context)
                }
            }
            1 -> {
                return when (1) {
                    0 -> LayoutInflater.from(context)
                    else -> LayoutInflater.from(context)
                }
            }
            2 -> {
                val migrationContainer = MigrationContainer()
                HashSet<Any?>()
                val specs = ArrayList<Any?>()
                specs.add(LockMigrationSpec())
                if (context == null) {
                    throw IllegalArgumentException("Cannot provide null context for the database.")
                }
                val executor = TaskExecutors.DEFAULT
                val helperFactory = OpenHelperFactory(29)
                // Automatic journal mode: write-ahead logging unless the device is low on RAM
                val activityManager = context.getSystemService("activity") as ActivityManager?
                val journalMode = if (activityManager != null && !activityManager.isLowRamDevice)
                    JournalMode.WRITE_AHEAD_LOGGING
                else
                    JournalMode.TRUNCATE
                val config = DatabaseConfig(context, "lockProfile.db", helperFactory, migrationContainer, true,
                    journalMode, executor, executor, false, true, specs)

                // Loads the generated implementation class by name
                val packageName = LockDataBase::class.java.`package`.name
                val canonicalName = LockDataBase::class.java.canonicalName
                // For LockDataBase in package com.samsung.android.app.clockpack.db, this yields
                // "LockDataBase_Impl". A nested Outer.Inner would yield "Outer_Inner_Impl".
                val implName = (if (packageName.isNotEmpty()) canonicalName.substring(packageName.length + 1) else canonicalName)
                    .replace('.', '_') + "_Impl"
                // Each reflection failure is rethrown as a RuntimeException that names the
                // database class.
                val instance: Any = try {
                    Class.forName(if (packageName.isEmpty()) implName else "$packageName.$implName", true,
                        LockDataBase::class.java.classLoader).newInstance()
                } catch (e: ClassNotFoundException) {
                    throw RuntimeException("cannot find implementation for " + LockDataBase::class.java.canonicalName +
                            ". " + implName + " does not exist")
                } catch (e: IllegalAccessException) {
                    throw RuntimeException("Cannot access the constructor" + LockDataBase::class.java.canonicalName)
                } catch (e: InstantiationException) {
                    throw RuntimeException("Failed to create an instance of " + LockDataBase::class.java.canonicalName)
                }
                val database = instance as BaseDatabase
                // The open helper must be set before the unwrapping and the WAL switch below,
                // which read it.
                database.openHelper = database.createOpenHelper(config)

                val usedSpecs = BitSet()
                val autoMigrationSpecs = config.autoMigrationSpecs
                // Each required spec class is matched against the configured specs by
                // assignability. The search runs from the end, so the last matching entry wins. A
                // required class with no match throws.
                for (required in database.requiredAutoMigrationSpecs()) {
                    val specClass = required as Class<*>
                    var index = -1
                    for (i in autoMigrationSpecs.size - 1 downTo 0) {
                        if (specClass.isAssignableFrom(autoMigrationSpecs[i]!!.javaClass)) {
                            usedSpecs.set(i)
                            index = i
                            break
                        }
                    }
                    if (index < 0) {
                        throw IllegalArgumentException("A required auto migration spec (" + specClass.canonicalName +
                                ") is missing in the database configuration.")
                    }
                    TypeChecks.check(autoMigrationSpecs[index])
                    database.autoMigrationSpecs.put(specClass, null)
                }
                // Every configured spec must have been claimed above. The single LockMigrationSpec
                // added earlier is rejected unless some required class accepts it.
                for (i in autoMigrationSpecs.size - 1 downTo 0) {
                    if (!usedSpecs.get(i)) {
                        throw IllegalArgumentException("Unexpected auto migration specs found. Annotate AutoMigrationSpec implementation with @ProvidedAutoMigrationSpec annotation or remove this spec from the builder.")
                    }
                }
                val autoMigrationIterator = database.autoMigrations().iterator()
                if (autoMigrationIterator.hasNext()) {
                    TypeChecks.check(autoMigrationIterator.next())
                    Collections.unmodifiableMap(config.migrationContainer.migrations)
                    throw NullPointerException()
                }
                val configurableHelper =
                    BaseDatabase.unwrapOpenHelper(ConfigurableOpenHelper::class.java, database.openHelper) as ConfigurableOpenHelper?
                if (configurableHelper != null) {
                    // The configuration is handed to the helper only when a ConfigurableOpenHelper
                    // sits in the helper chain.
                    configurableHelper.databaseConfig = config
                }
                if (BaseDatabase.unwrapOpenHelper(WrappedOpenHelper::class.java, database.openHelper) as WrappedOpenHelper? != null) {
                    throw NullPointerException()
                }
                // WAL is enabled only when the automatic choice above picked it, so low-RAM
                // devices, or a missing ActivityManager, stay on TRUNCATE.
                val walEnabled = config.journalMode == JournalMode.WRITE_AHEAD_LOGGING
                database.openHelper.setWriteAheadLoggingEnabled(walEnabled)
                database.callbacks = null
                database.queryExecutor = config.queryExecutor
                ArrayDeque<Any?>()
                database.allowMainThreadQueries = config.allowMainThreadQueries

                val usedConverters = BitSet()
                val typeConverters = config.typeConverters
                // Converters follow the same rule as specs: each required converter class per key
                // takes the last assignable configured converter. Converters left unclaimed throw
                // in the loop after this one.
                for (entry in database.requiredTypeConverters().entries) {
                    val key = entry.key as Class<*>
                    for (converterClass in entry.value as List<Class<*>>) {
                        var index = -1
                        for (i in typeConverters.size - 1 downTo 0) {
                            if (converterClass.isAssignableFrom(typeConverters[i]!!.javaClass)) {
                                usedConverters.set(i)
                                index = i
                                break
                            }
                        }
                        if (index < 0) {
                            throw IllegalArgumentException("A required type converter (" + converterClass + ") for " +
                                    key.canonicalName + " is missing in the database configuration.")
                        }
                        database.typeConverters.put(converterClass, typeConverters[index])
                    }
                }
                for (i in typeConverters.size - 1 downTo 0) {
                    if (!usedConverters.get(i)) {
                        throw IllegalArgumentException("Unexpected type converter " + typeConverters[i] +
                                ". Annotate TypeConverter class with @ProvidedTypeConverter annotation or remove this converter from the builder.")
                    }
                }
                return database as LockDataBase
            }
            else -> {
                // The directory is created only when missing. The same File is returned whether or
                // not mkdir succeeded.
                val file = this.context.cacheDir
                val coverHome = File(file, "CoverHome")
                if (!coverHome.isDirectory) {
                    coverHome.mkdir()
                }
                return coverHome
            }
        }
    }

}
