/*
 * Shooting input settings backed by the storage service from InternalSettingsWithStorage. Each
 * numeric setting uses -1 as a not-yet-loaded marker: the first synchronized get reads storage
 * with a default and caches it, later gets return the cache, and each set updates the cache and
 * writes through with editor.apply(). isUiEnabled lives only in memory.
 */
package projects.tanks.clients.html5.libraries.tanksservices.service.controlsettings.shooting

import projects.tanks.clients.html5.libraries.tanksservices.service.controlsettings.InternalSettingsWithStorage

class ShootingControlSettingsWithStorageImpl : InternalSettingsWithStorage(), ShootingControlSettings {

    override var isUiEnabled: Boolean = false

    @get:Synchronized
    @set:Synchronized
    override var minTimeMs: Int = -1
        get() {
            // With nothing stored, the first get caches 100 and returns it; a stored -1 is read
            // again on every get.
            if (field == -1) {
                field = storageService.storage.getInt("SHOOT_SETTINGS_MIN_TIME_MS", 100)
            }
            return field
        }
        set(minTimeMs) {
            field = minTimeMs
            editor.putInt("SHOOT_SETTINGS_MIN_TIME_MS", field)
            editor.apply()
        }

    @get:Synchronized
    @set:Synchronized
    override var maxTimeMs: Int = -1
        get() {
            // With nothing stored, the first get caches a default of 500.
            if (field == -1) {
                field = storageService.storage.getInt("SHOOT_SETTINGS_MAX_TIME_MS", 500)
            }

            return field
        }
        set(maxTimeMs) {
            field = maxTimeMs
            editor.putInt("SHOOT_SETTINGS_MAX_TIME_MS", maxTimeMs)
            editor.apply()
        }

    @get:Synchronized
    @set:Synchronized
    override var maxDistanceBetweenTouch: Float = -1f
        get() {
            // Exact float comparison works here because -1f is only ever assigned, never computed;
            // the default read is 0.11f.
            if (field == -1f) {
                field = storageService.storage.getFloat("SHOOT_SETTINGS_MAX_DISTANCE_BETWEEN_TOUCH", 0.11f)
            }

            return field
        }
        set(maxDistanceBetweenTouch) {
            field = maxDistanceBetweenTouch
            editor.putFloat("SHOOT_SETTINGS_MAX_DISTANCE_BETWEEN_TOUCH", field)
            editor.apply()
        }

    companion object {
        private const val MIN_TIME_MS = "SHOOT_SETTINGS_MIN_TIME_MS"
        private const val MAX_TIME_MS = "SHOOT_SETTINGS_MAX_TIME_MS"
        private const val MAX_DISTANCE_BETWEEN_TOUCH = "SHOOT_SETTINGS_MAX_DISTANCE_BETWEEN_TOUCH"
    }
}
