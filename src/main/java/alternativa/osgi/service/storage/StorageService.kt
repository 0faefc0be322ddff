/*
 * Exposes two SharedPreferences stores, a general one and one for accounts.
 */
package alternativa.osgi.service.storage

import android.content.SharedPreferences

interface StorageService {
    val storage: SharedPreferences
    val accountsStorage: SharedPreferences
}
