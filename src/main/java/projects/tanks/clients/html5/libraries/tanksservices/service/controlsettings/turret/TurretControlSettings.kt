package projects.tanks.clients.html5.libraries.tanksservices.service.controlsettings.turret

/**
 * When a press on the shot button turns into a camera drag: after delayForCameraMoveMs, once it
 * moved more than offsetLengthForCameraMove pixels sideways.
 */
interface TurretControlSettings {
    var isUiEnabled: Boolean
    var offsetLengthForCameraMove: Float
    var delayForCameraMoveMs: Long
}
