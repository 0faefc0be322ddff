/*
 * Groups camera, shooting and turret settings using only fixed-value implementations. Each is
 * built once with this object and exposed as a read-only reference, so nothing here reads or
 * writes storage.
 */
package projects.tanks.clients.html5.libraries.tanksservices.service.controlsettings

import projects.tanks.clients.html5.libraries.tanksservices.service.controlsettings.camera.CameraControlSettings
import projects.tanks.clients.html5.libraries.tanksservices.service.controlsettings.camera.CameraControlSettingsWithConstImpl
import projects.tanks.clients.html5.libraries.tanksservices.service.controlsettings.shooting.ShootingControlSettings
import projects.tanks.clients.html5.libraries.tanksservices.service.controlsettings.shooting.ShootingControlSettingsWithConstImpl
import projects.tanks.clients.html5.libraries.tanksservices.service.controlsettings.turret.TurretControlSettings
import projects.tanks.clients.html5.libraries.tanksservices.service.controlsettings.turret.TurretControlSettingsWithConstImpl

class InternalControlSettingsWithConstImpl : InternalControlSettings {
    /**
     * The camera values are derived from screen dpi when this line runs, so they reflect the dpi
     * at construction time.
     */
    override val camera: CameraControlSettings = CameraControlSettingsWithConstImpl()
    override val shooting: ShootingControlSettings = ShootingControlSettingsWithConstImpl()
    override val turret: TurretControlSettings = TurretControlSettingsWithConstImpl()
}
