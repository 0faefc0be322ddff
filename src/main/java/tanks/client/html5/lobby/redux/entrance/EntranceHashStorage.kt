/*
 * Keeps two login hashes in the storage service under separate keys, a lasting one and a one-use
 * one. The getters return an empty string when a key is absent, so callers check the has methods
 * first. Each set or delete opens its own editor and commits at once.
 */
package tanks.client.html5.lobby.redux.entrance

import alternativa.ServiceDelegate
import alternativa.osgi.service.storage.StorageService

object EntranceHashStorage {
    private const val SINGLE_ENTRANCE_HASH_KEY = "single_entrance_hash_key"
    private const val ENTRANCE_HASH_KEY = "entrance_hash_key"
    private val localStorage by ServiceDelegate(StorageService::class, null)

    fun hasEntranceHash(): Boolean = localStorage.storage.contains(ENTRANCE_HASH_KEY)

    fun getEntranceHash(): String = localStorage.storage.getString(ENTRANCE_HASH_KEY, "")

    /**
     * Overwrites any earlier lasting hash and leaves the one-use key untouched.
     */
    fun setEntranceHash(hash: String) {
        val editor = localStorage.storage.edit()
        editor.putString(ENTRANCE_HASH_KEY, hash)
        editor.commit()
    }

    fun getSingleEntranceHash(): String = localStorage.storage.getString(SINGLE_ENTRANCE_HASH_KEY, "")

    fun hasSingleEntranceHash(): Boolean = localStorage.storage.contains(SINGLE_ENTRANCE_HASH_KEY)

    fun setSingleEntranceHash(hash: String) {
        val editor = localStorage.storage.edit()
        editor.putString(SINGLE_ENTRANCE_HASH_KEY, hash)
        editor.commit()
    }

    fun deleteSingleEntranceHash() {
        val editor = localStorage.storage.edit()
        editor.remove(SINGLE_ENTRANCE_HASH_KEY)
        editor.commit()
    }

    fun deleteEntranceHash() {
        val editor = localStorage.storage.edit()
        editor.remove(ENTRANCE_HASH_KEY)
        editor.commit()
    }

}
