/*
 * Keeps a named counter in the storage service, reading it once at creation and writing each
 * increment back.
 */
package tanks.client.html5.lobby.redux

import alternativa.ServiceDelegate
import alternativa.osgi.service.storage.StorageService

class PersistentCounter(val name: String) {
    private val storageService by ServiceDelegate(StorageService::class)

    private val storage = storageService.storage

    private val storageKey = "persistent_counter_$name"

    /**
     * A missing key starts at 0; later reads use this cached copy.
     */
    private var counter = storage.getInt(storageKey, 0)

    fun inc(): Int {
        counter += 1
        storage.edit().putInt(storageKey, counter).commit()
        return counter
    }

    fun get() = counter
}
