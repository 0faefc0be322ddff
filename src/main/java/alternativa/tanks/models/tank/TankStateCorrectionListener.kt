/*
 * Forwards the tank's chassis and collision events to the server model. Each call makes the user
 * the current model object, sends the server command, and pops the object in a finally block. That
 * way the current-object stack is restored even when the server call throws. This keeps every push
 * matched by exactly one pop.
 */
package alternativa.tanks.models.tank

import alternativa.client.model.impl.Model
import alternativa.client.type.IGameObject
import alternativa.tanks.battle.objects.tank.components.TankBodyComponent
import alternativa.tanks.entity.BattleEntity
import projects.tanks.multiplatform.battlefield.models.user.tank.TankModelServer
import projects.tanks.multiplatform.battlefield.models.user.tank.commands.MoveCommand
import projects.tanks.multiplatform.battlefield.models.user.tank.commands.RotateTurretCommand

class TankStateCorrectionListener(private val user: IGameObject, private val server: TankModelServer) : LocalChassisStateCorrectionComponent.StateCorrectionListener {
    override fun handleCollisionWithOtherTank(otherTank: BattleEntity) {
        Model.setCurrentObject(user)
        try {
            // The speed sent is only the z component of the other tank's body velocity.
            val anotherTankSpeed = otherTank.getComponent(TankBodyComponent::class).body.state.velocity.z
            server.handleCollisionWithOtherTank(anotherTankSpeed)
        } finally {
            Model.popObject()
        }
    }

    override fun sendChassisControl(time: Int, specificationId: Int, control: Int, turnSpeedNumber: Int) {
        Model.setCurrentObject(user)
        try {
            // The narrowing conversions keep only the low bits, so a control of 300 is sent as
            // byte 44. A turnSpeedNumber of 200 arrives as -56, and a specificationId above 32767
            // wraps to a negative short.
            server.movementControlCommand(time, specificationId.toShort(), control.toByte(), turnSpeedNumber.toByte())
        } finally {
            Model.popObject()
        }
    }

    override fun sendChassisState(time: Int, specificationId: Int, moveCommand: MoveCommand) {
        Model.setCurrentObject(user)
        try {
            // Only the chassis move is sent here, while sendFullState also carries the turret
            // rotation.
            server.moveCommand(time, specificationId.toShort(), moveCommand)
        } finally {
            Model.popObject()
        }
    }

    override fun sendFullState(time: Int, specificationId: Int, moveCommand: MoveCommand, rotateTurretCommand: RotateTurretCommand) {
        Model.setCurrentObject(user)
        try {
            server.fullMoveCommand(time, specificationId.toShort(), moveCommand, rotateTurretCommand)
        } finally {
            Model.popObject()
        }
    }
}
