package tanks.client.html5.lobby.redux

import alternativa.ServiceDelegate
import alternativa.osgi.service.storage.StorageService

class PersistentCounter(@JsName("name") val name: String) {
    @JsName("storageService")
    private val storageService by ServiceDelegate(StorageService::class)

    @JsName("storage")
    private val storage = storageService.storage

    @JsName("storageKey")
    private val storageKey = "persistent_counter_$name"

    /**
     * Read from storage once, at construction. Increments made through another instance with the
     * same name are not seen here.
     */
    @JsName("counter")
    private var counter = storage.getInt(storageKey, 0)

    @JsName("inc")
    fun inc(): Int {
        counter += 1
        storage.edit().putInt(storageKey, counter).commit()
        return counter
    }

    @JsName("get")
    fun get() = counter
}
