/*
 * Holds the player's control preferences as an immutable data class and persists them through a
 * SharedPreferences editor. doSave writes every field, and doLoad returns a new instance built
 * from stored reads rather than changing this one. Each field goes to the base class helpers as a
 * property reference paired with its current value.
 */
package tanks.client.html5.lobby.redux.settings

import android.content.SharedPreferences

/**
 * Defaults apply to any field a caller omits; because every field is val, changed settings come
 * from copy().
 */
data class ControlsSettings(
    val inversedBackwardMoving: Boolean = false,
    val hudSize: HUDSize = HUDSize.MEDIUM,
    val cameraControl: Boolean = true,
    val mouseYInverse: Boolean = false,
    val mouseYInverseShaftAim: Boolean = false,
    val cameraHorizontalSensitivity: Int = 50,
    val verticalLimit: Double = 0.1
) : StoredSettings<ControlsSettings>() {
    override fun doSave(edit: SharedPreferences.Editor) {
        saveToStorage(edit, this::inversedBackwardMoving, inversedBackwardMoving)
        saveToStorage(edit, this::hudSize, hudSize)
        saveToStorage(edit, this::cameraControl, cameraControl)
        saveToStorage(edit, this::mouseYInverse, mouseYInverse)
        saveToStorage(edit, this::mouseYInverseShaftAim, mouseYInverseShaftAim)
        saveToStorage(edit, this::cameraHorizontalSensitivity, cameraHorizontalSensitivity)
        saveToStorage(edit, this::verticalLimit, verticalLimit)
    }

    /**
     * A field added to the constructor must also be added here and in doSave, or it will not be
     * persisted.
     */
    override fun doLoad(): ControlsSettings {
        return ControlsSettings(
            inversedBackwardMoving = getFromStorage(this::inversedBackwardMoving, inversedBackwardMoving),
            hudSize = getFromStorage(this::hudSize, hudSize),
            cameraControl = getFromStorage(this::cameraControl, cameraControl),
            mouseYInverse = getFromStorage(this::mouseYInverse, mouseYInverse),
            mouseYInverseShaftAim = getFromStorage(this::mouseYInverseShaftAim, mouseYInverseShaftAim),
            cameraHorizontalSensitivity = getFromStorage(this::cameraHorizontalSensitivity, cameraHorizontalSensitivity),
            verticalLimit = getFromStorage(this::verticalLimit, verticalLimit)
        )
    }
}
