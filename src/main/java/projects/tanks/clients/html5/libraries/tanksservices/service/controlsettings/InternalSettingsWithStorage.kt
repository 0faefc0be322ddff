/*
 * Serves as the base for persisted settings: every subclass instance takes its own
 * SharedPreferences editor from the shared storage service during construction.
 */
package projects.tanks.clients.html5.libraries.tanksservices.service.controlsettings

import alternativa.ServiceDelegate
import alternativa.osgi.service.storage.StorageService

import android.content.SharedPreferences

abstract class InternalSettingsWithStorage {

    companion object {
        val storageService: StorageService by ServiceDelegate()
    }

    protected val editor: SharedPreferences.Editor = storageService.storage.edit()
}
