/*
 * Groups camera, shooting and turret settings, taking camera and shooting from storage-backed
 * implementations while turret keeps the fixed-value one. All three are created once with this
 * object.
 */
package projects.tanks.clients.html5.libraries.tanksservices.service.controlsettings

import projects.tanks.clients.html5.libraries.tanksservices.service.controlsettings.camera.CameraControlSettings
import projects.tanks.clients.html5.libraries.tanksservices.service.controlsettings.camera.CameraControlSettingsWithStorageImpl
import projects.tanks.clients.html5.libraries.tanksservices.service.controlsettings.shooting.ShootingControlSettings
import projects.tanks.clients.html5.libraries.tanksservices.service.controlsettings.shooting.ShootingControlSettingsWithStorageImpl
import projects.tanks.clients.html5.libraries.tanksservices.service.controlsettings.turret.TurretControlSettings
import projects.tanks.clients.html5.libraries.tanksservices.service.controlsettings.turret.TurretControlSettingsWithConstImpl

class InternalControlSettingsWithStorageImpl : InternalControlSettings {
    /**
     * Each storage-backed settings object asks the storage service for an editor in its
     * constructor, so that service must be available before this class is instantiated.
     */
    override val camera: CameraControlSettings = CameraControlSettingsWithStorageImpl()
    override val shooting: ShootingControlSettings = ShootingControlSettingsWithStorageImpl()
    override val turret: TurretControlSettings = TurretControlSettingsWithConstImpl()
}
