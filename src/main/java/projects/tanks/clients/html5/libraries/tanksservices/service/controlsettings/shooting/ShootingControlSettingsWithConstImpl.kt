package projects.tanks.clients.html5.libraries.tanksservices.service.controlsettings.shooting

/**
 * The defaults that the storage-backed settings fall back to.
 */
class ShootingControlSettingsWithConstImpl : ShootingControlSettings {
    override var isUiEnabled: Boolean = false
    override var minTimeMs: Int = 100
    override var maxTimeMs: Int = 500
    override var maxDistanceBetweenTouch: Float = 0.11f
}
