/*
 * Base class for settings groups kept in the SharedPreferences that StorageService provides.
 * Subclasses write their fields in doSave through saveToStorage and read them in doLoad through
 * getFromStorage or getString. save() and load() wrap these two methods and log any Throwable
 * instead of passing it on.
 */
package tanks.client.html5.lobby.redux.settings

import alternativa.ServiceDelegate
import alternativa.osgi.service.storage.StorageService

import android.content.SharedPreferences
import android.util.Log

import kotlin.reflect.KCallable

abstract class StoredSettings<T> {

    /**
     * Source of the SharedPreferences used by every read and write in this class.
     */
    private val storageService: StorageService by ServiceDelegate(StorageService::class, null)

    fun save() {
        storageService.storage.edit().let {
            // If doSave throws part way, the error is logged but apply() still runs, so the values
            // put before the failure are still written.
            try {
                doSave(it)
            } catch (e: Throwable) {
                Log.e("Settings", "Error while saving settings", e)
            }
            it.apply()
        }
    }

    fun load(): T =
        try {
            doLoad()
        } catch (e: Throwable) {
            Log.e("Settings", "Error while loading settings", e)
            // On failure this instance is returned as is; the unchecked cast relies on T being the
            // subclass's own type, as with GraphicsSettings.
            this as T
        }

    protected abstract fun doSave(edit: SharedPreferences.Editor)

    protected fun saveToStorage(edit: SharedPreferences.Editor, prop: KCallable<*>, value: Any) {
        val key = getKey(prop)
        // Double is narrowed to Float because SharedPreferences has no double type, and enums are
        // stored by name; any other type throws an Error, which save() catches.
        when (value) {
            is Boolean -> edit.putBoolean(key, value)
            is Int -> edit.putInt(key, value)
            is Float -> edit.putFloat(key, value)
            is Double -> edit.putFloat(key, value.toFloat())
            is Enum<*> -> edit.putString(key, value.name)
            is String -> edit.putString(key, value)
            else ->
                throw Error("Settings of type ${prop.returnType} unsupported")
        }
    }

    /**
     * Without a distinct JVM name, this extension would compile to the same signature (Editor,
     * KCallable, Object) as the member overload above.
     */
    @JvmName("saveToStorageOf")
    protected fun SharedPreferences.Editor.saveToStorage(prop: KCallable<*>, value: Any) = saveToStorage(this, prop, value)

    protected abstract fun doLoad(): T

    @Suppress("IMPLICIT_CAST_TO_ANY")
    protected fun <T> getFromStorage(prop: KCallable<*>, defaultValue: T): T {
        return storageService.storage.let {
            val key = getKey(prop)
            // The runtime type of defaultValue picks the getter, so it must match the type used
            // when saving; for example, a Double default reads a Float and widens it back.
            when (defaultValue) {
                is Boolean -> it.getBoolean(key, defaultValue)
                is Int -> it.getInt(key, defaultValue)
                is Float -> it.getFloat(key, defaultValue)
                is Double -> it.getFloat(key, defaultValue.toFloat()).toDouble()
                is Enum<*> -> stringToEnum(defaultValue, it.getString(key, defaultValue.name))
                is String -> it.getString(key, defaultValue)
                else ->
                    throw Error("Settings of type ${prop.returnType} unsupported")
            } as T
        }
    }

    protected fun getString(prop: KCallable<*>, defaultValue: String): String {
        return storageService.storage.getString(getKey(prop), defaultValue)
    }

    private fun stringToEnum(enumValue: Enum<*>, source: String): Any {
        return enumValue.declaringJavaClass.enumConstants.first { it.name == source }
    }

    /**
     * For example, quality in GraphicsSettings is stored under "GraphicsSettings::quality", so the
     * key changes if the class or property is renamed.
     */
    private fun getKey(prop: KCallable<*>) = this::class.simpleName + "::" + prop.name
}
