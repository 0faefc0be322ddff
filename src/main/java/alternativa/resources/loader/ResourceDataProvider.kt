/*
 * Gives access to one resource's files and options; getMandatoryOptions turns a missing option
 * into an IllegalStateException through checkNotNull.
 */
package alternativa.resources.loader

import kotlin.reflect.KClass

interface ResourceDataProvider {

    fun getFileNames(): List<String>

    fun <T : Any> getOptions(key: KClass<T>): T?

    fun <T : Any> getMandatoryOptions(key: KClass<T>): T {
        return checkNotNull(getOptions(key)) { "Options with key $key not found" }
    }

    fun <T> getResourceData(fileName: String, resourceDataFactory: (FileData) -> T): T

}
