/*
 * Applies a control setting action by copying its value into one ControlsSettings field, then
 * saves only when the result differs.
 */
package tanks.client.html5.lobby.redux.settings

fun controlSettingsReducer(action: Any, state: ControlsSettings) : ControlsSettings {
    val newState = when(action){
        is ControlSettingsInversedBackwardMovingChanged -> state.copy(inversedBackwardMoving = action.value)
        is ControlSettingsMouseControlChanged -> state.copy(cameraControl = action.value)
        is ControlSettingsMouseYInverseChanged -> state.copy(mouseYInverse = action.value)
        is ControlSettingsMouseYInverseShaftAimChanged -> state.copy(mouseYInverseShaftAim = action.value)
        is ControlSettingsMouseSensitivityChanged -> state.copy(cameraHorizontalSensitivity =  action.value)
        is ControlSettingsHUDSizeChanged -> state.copy(hudSize = action.value)
        else -> state
    }
    // A repeated value, e.g. mouseYInverse already true, yields an equal copy and is not saved.
    if(newState != state){
        newState.save()
    }
    return newState
}
