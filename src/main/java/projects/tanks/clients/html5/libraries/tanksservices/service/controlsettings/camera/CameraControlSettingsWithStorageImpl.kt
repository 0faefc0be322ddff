/*
 * Keeps camera settings backed by SharedPreferences. Horizontal sensitivity and segments load
 * lazily on the first get and are then cached; setters replace the field and write through the
 * shared editor, whose apply persists asynchronously. Synchronized accessors keep loads and saves
 * from interleaving on one instance. Segments persist as two comma-joined strings that are paired
 * back up by index, while isUiEnabled and ySensitivity stay in memory only.
 */
package projects.tanks.clients.html5.libraries.tanksservices.service.controlsettings.camera

import projects.tanks.clients.html5.libraries.tanksservices.service.controlsettings.InternalSettingsWithStorage

class CameraControlSettingsWithStorageImpl : InternalSettingsWithStorage(), CameraControlSettings {

    companion object {
        private const val HORIZONTAL_CAMERA_SENSITIVE = "HORIZONTAL_CAMERA_SENSITIVE"
        private const val HCS_DELTA_KEY = "hcs_deltas"
        private const val HCS_COEF = "hcs_coef"
    }

    override var isUiEnabled: Boolean = false
    override var ySensitivity: Float = 0.0f

    // -1 means the value has not been read from storage yet
    override var xSensitivity: Float = -1f
        @Synchronized get() {
            if (field == -1f) {
                // Falls back to 140 when no value has been stored.
                field = storageService.storage.getFloat(HORIZONTAL_CAMERA_SENSITIVE, 140f)
            }
            return field
        }
        @Synchronized set(value) {
            field = value
            editor.putFloat(HORIZONTAL_CAMERA_SENSITIVE, value)
            editor.apply()
        }

    override var segments = ArrayList<HorizontalSegment>()
        @Synchronized get() {
            // An empty list forces a load. An assigned empty list is stored as empty strings and
            // loads back empty, so the load repeats on each get.
            if (field.size == 0) {
                field = loadHcsCoefficient()
            }
            return field
        }
        @Synchronized set(value) {
            field = value
            saveHcsCoefficient(value)
        }

    private fun loadHcsCoefficient(): ArrayList<HorizontalSegment> {
        val storage = storageService.storage

        val deltaArray = storage.getString(HCS_DELTA_KEY, "0.01,2.0,5.0")
                .split(',')
                .filter(String::isNotEmpty)
                .map(String::toFloat)

        val coefArray = storage.getString(HCS_COEF, "1.0,1.2,1.4")
                .split(',')
                .filter(String::isNotEmpty)
                .map(String::toFloat)

        // Mismatched lengths, for example three deltas and two coefficients, fall back to the
        // three default pairs.
        return if (deltaArray.size != coefArray.size) {
            arrayListOf(
                    HorizontalSegment(0.01f, 1.0f),
                    HorizontalSegment(2.0f, 1.2f),
                    HorizontalSegment(5.0f, 1.4f)
            )
        } else {
            // With the defaults this yields (0.01, 1.0), (2.0, 1.2) and (5.0, 1.4).
            ArrayList(deltaArray.mapIndexed { i, defVal -> HorizontalSegment(defVal, coefArray[i]) })
        }
    }

    private fun saveHcsCoefficient(value: ArrayList<HorizontalSegment>) {
        editor.putString(HCS_DELTA_KEY, value.map { it.delta }.joinToString(","))
        editor.putString(HCS_COEF, value.map { it.coefficient }.joinToString(","))
        editor.apply()
    }
}
