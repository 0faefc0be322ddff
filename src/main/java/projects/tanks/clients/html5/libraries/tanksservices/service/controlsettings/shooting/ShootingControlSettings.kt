package projects.tanks.clients.html5.libraries.tanksservices.service.controlsettings.shooting

/**
 * Which touches count as a shot: a press held between minTimeMs and maxTimeMs that moves no more
 * than maxDistanceBetweenTouch.
 */
interface ShootingControlSettings {
    var isUiEnabled: Boolean
    var minTimeMs: Int
    var maxTimeMs: Int
    var maxDistanceBetweenTouch: Float
}
