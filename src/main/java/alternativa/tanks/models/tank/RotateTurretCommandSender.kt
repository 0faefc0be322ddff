/*
 * Forwards turret state reports to the server as rotate-turret commands on behalf of one user
 * object. The same RotateTurretCommand instance is reused for every call, and its control and
 * angle are overwritten each time.
 */
package alternativa.tanks.models.tank

import alternativa.client.model.impl.Model
import alternativa.client.type.IGameObject
import projects.tanks.multiplatform.battlefield.models.user.tank.TankModelServer
import projects.tanks.multiplatform.battlefield.models.user.tank.commands.RotateTurretCommand

class RotateTurretCommandSender(private val user: IGameObject, private val server: TankModelServer) : LocalTurretStateCorrectionComponent.TurretStateListener {
    private val command = RotateTurretCommand()

    override fun updateTurretState(time: Int, control: Int, direction: Float, incarnationId: Short) {
        // The user is made the current object for the server call; the finally block pops it even
        // if the call throws.
        Model.setCurrentObject(user)
        try {
            // control is narrowed to a byte, so only its low 8 bits are sent.
            command.control = control.toByte()
            command.angle = direction
            server.rotateTurretCommand(time, command, incarnationId)
        } finally {
            Model.popObject()
        }
    }
}
