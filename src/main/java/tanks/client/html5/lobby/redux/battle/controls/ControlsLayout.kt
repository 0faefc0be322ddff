/*
 * The two layout choices that SetControlsLayout can put into state.
 */
package tanks.client.html5.lobby.redux.battle.controls

enum class ControlsLayout {
    REGULAR,
    CAMERA_CONTROL_LOCAL_MOVEMENT
}
