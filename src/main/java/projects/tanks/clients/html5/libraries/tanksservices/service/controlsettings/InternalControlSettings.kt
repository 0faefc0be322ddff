/*
 * Exposes the camera, shooting and turret touch-control groups as read-only references, so callers
 * change values through each group's own mutable properties and never swap a whole group out.
 */
package projects.tanks.clients.html5.libraries.tanksservices.service.controlsettings

import projects.tanks.clients.html5.libraries.tanksservices.service.controlsettings.camera.CameraControlSettings
import projects.tanks.clients.html5.libraries.tanksservices.service.controlsettings.shooting.ShootingControlSettings
import projects.tanks.clients.html5.libraries.tanksservices.service.controlsettings.turret.TurretControlSettings

/**
 * Tuning of the battle touch controls, in three groups.
 */
interface InternalControlSettings {
    val camera: CameraControlSettings
    val shooting: ShootingControlSettings
    val turret: TurretControlSettings
}
