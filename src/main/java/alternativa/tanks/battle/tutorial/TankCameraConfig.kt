/*
 * Acts as an entity setup function that attaches follow, turret-follow and pointer camera
 * controllers to a battle entity. Only the pointer controller receives configuration: control
 * settings and the free-camera check.
 */
package alternativa.tanks.battle.tutorial

import alternativa.tanks.camera.CameraFollowTurretComponent
import alternativa.tanks.camera.FollowCameraController
import alternativa.tanks.camera.PointerCameraController
import alternativa.tanks.entity.BattleEntity
import projects.tanks.clients.html5.libraries.tanksservices.service.controlsettings.InternalControlSettings
import tanks.client.html5.lobby.redux.settings.ControlsSettings

class TankCameraConfig(
    private val controlsSettings: ControlsSettings,
    private val internalControlSettings: InternalControlSettings,
    private val isFreeCamera: () -> Boolean
) : (BattleEntity) -> Unit {

    override fun invoke(entity: BattleEntity) {
        with(entity) {
            createComponent(FollowCameraController::class) {}
            createComponent(CameraFollowTurretComponent::class) {}
            createComponent(PointerCameraController::class) {
                // isFreeCamera is passed as the function itself, not its current result, so the
                // controller can re-check free-camera mode whenever it calls it.
                init(controlsSettings, internalControlSettings, isFreeCamera)
            }
        }
    }

}
