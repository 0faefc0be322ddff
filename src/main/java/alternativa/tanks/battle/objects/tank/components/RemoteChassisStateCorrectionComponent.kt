package alternativa.tanks.battle.objects.tank.components

import alternativa.tanks.battle.objects.tank.tankchassis.TrackedChassis
import alternativa.tanks.entity.EntityComponent

/**
 * Puts a remote tank where the server says it is: each move command sets the body's position,
 * orientation and velocities and the chassis control.
 */
class RemoteChassisStateCorrectionComponent : EntityComponent() {

    override fun initComponent() {
        val body = getComponent<TankBodyComponent>().body
        val chassisController = getComponent<ChassisController>()
        val chassis = getComponent<TrackedChassis>()
        entity.on(MoveCommandMessage::class) {
            val command = it.command
            val state = body.state
            state.position.init(command.position)
            state.orientation.fromEulerAngles(command.orientation)
            state.velocity.init(command.linearVelocity)
            state.angularVelocity.init(command.angularVelocity)
            body.calcDerivedData()
            chassis.turnSpeedNumber = command.turnSpeedNumber.toInt()
            chassisController.userControlState.bits = command.control.toInt()
            chassisController.applyControl()
        }
    }
}
