/*
 * Backs both stores with the same private preferences file named "storage", so general keys and
 * account keys share one namespace and can overwrite each other.
 */
package alternativa.osgi.service.storage

import android.content.Context
import android.content.SharedPreferences

open class StorageServiceImpl(val context: Context) : StorageService {

    val sharedPref = context.getSharedPreferences("storage", Context.MODE_PRIVATE)

    override val storage: SharedPreferences get() = sharedPref

    override val accountsStorage: SharedPreferences
        get() = sharedPref
}
