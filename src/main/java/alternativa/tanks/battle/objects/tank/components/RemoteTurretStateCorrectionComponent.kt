/*
 * Applies turret commands received for a remote tank. Each RotateTurretCommandMessage overwrites
 * the bits of the reused TurretControlState, and those bits go to the WeaponDirectionController
 * together with the command's angle. autoRotationActive keeps its value from one command to the
 * next.
 */
package alternativa.tanks.battle.objects.tank.components

import alternativa.tanks.battle.objects.tank.TurretControlState
import alternativa.tanks.entity.EntityComponent
import projects.tanks.multiplatform.battlefield.models.user.tank.commands.RotateTurretCommand

class RemoteTurretStateCorrectionComponent : EntityComponent() {
    private lateinit var weaponDirectionController: WeaponDirectionController
    private lateinit var weaponDirectionProvider: WeaponDirectionProvider

    private var autoRotationActive: Boolean = false

    private val controlState = TurretControlState()

    override fun initComponent() {
        weaponDirectionController = entity.getComponent()
        weaponDirectionProvider = entity.getComponent()

        entity.on<RotateTurretCommandMessage> { updateState(it) }
    }

    private fun updateState(m: RotateTurretCommandMessage) {
        val command: RotateTurretCommand = m.command
        controlState.bits = command.control.toInt()


        // Handle stop command without auto-rotation event
        if (controlState.autoRotate) {
            autoRotationActive = true
        } else if (controlState.bits == 0 && autoRotationActive) {
            // A command with no control bits that follows an auto-rotating one sets the
            // auto-rotate bit again, so the controller keeps auto-rotating. The flag stays true,
            // so later zero commands behave the same way.
            controlState.autoRotate = true
        } else {
            // Any other nonzero control ends the remembered auto-rotation.
            autoRotationActive = false
        }
        weaponDirectionController.setRemoteWeaponControlState(controlState.bits)
        weaponDirectionController.setRemoteWeaponDirection(command.angle)
    }
}
