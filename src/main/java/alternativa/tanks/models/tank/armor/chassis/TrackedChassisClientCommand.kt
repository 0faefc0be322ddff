/*
 * Packs tracked-chassis control into three bytes for the server and unpacks it again. The signs of
 * the forward speed and the turn speed become flag bits in control, and their magnitudes go into
 * the two speed numbers. Both init overloads return the same instance, so calls can be chained.
 */
package alternativa.tanks.models.tank.armor.chassis

import alternativa.tanks.battle.objects.tank.chassis.tracked_chassis.TrackedChassisControlState

import kotlin.math.abs

class TrackedChassisClientCommand(
    var control: Byte = 0,
    var moveSpeedNumber: Byte = 0,
    var turnSpeedNumber: Byte = 0
) {

    fun init(control: Byte, moveSpeedNumber: Byte, turnSpeedNumber: Byte): TrackedChassisClientCommand {
        this.control = control
        this.moveSpeedNumber = moveSpeedNumber
        this.turnSpeedNumber = turnSpeedNumber
        return this
    }

    /**
     * For example, moveForwardSpeed -3, turnLeftSpeed 2 and no reverse back turn give control 2 or
     * 4 = 6, moveSpeedNumber 3 and turnSpeedNumber 2. A speed of zero sets neither bit of its
     * pair.
     */
    fun init(state: TrackedChassisControlState): TrackedChassisClientCommand {
        control = (
                (if (state.moveForwardSpeed > 0) CHASSIS_FORWARD_BIT else 0) or
                        (if (state.moveForwardSpeed < 0) CHASSIS_BACK_BIT else 0) or
                        (if (state.turnLeftSpeed > 0) CHASSIS_LEFT_BIT else 0) or
                        (if (state.turnLeftSpeed < 0) CHASSIS_RIGHT_BIT else 0) or
                        (if (state.reverseBackTurn) CHASSIS_REVERSE_BACK_TURN_BIT else 0)).toByte()

        moveSpeedNumber = abs(state.moveForwardSpeed).toByte()
        turnSpeedNumber = abs(state.turnLeftSpeed).toByte()

        return this
    }

    fun toClient(): TrackedChassisControlState {
        val forward = control.toInt() and CHASSIS_FORWARD_BIT != 0
        val backward = control.toInt() and CHASSIS_BACK_BIT != 0
        val left = control.toInt() and CHASSIS_LEFT_BIT != 0
        val right = control.toInt() and CHASSIS_RIGHT_BIT != 0
        val reverseBackTurn = control.toInt() and CHASSIS_REVERSE_BACK_TURN_BIT != 0

        // Opposite bits cancel: when both forward and back are set, the two terms sum to 0.
        // Decoding control 6 with moveSpeedNumber 3 gives -3.
        cachedClientState.moveForwardSpeed = (if (forward) moveSpeedNumber.toInt() else 0) + (if (backward) -moveSpeedNumber else 0)

        // Turning needs exactly one of the left and right bits; both set or neither set gives 0.
        cachedClientState.turnLeftSpeed = if (left && !right) {
            turnSpeedNumber.toInt()
        } else if (!left && right) {
            -turnSpeedNumber
        } else {
            0
        }

        cachedClientState.reverseBackTurn = reverseBackTurn

        return cachedClientState
    }

    companion object {
        const val CHASSIS_FORWARD_BIT = 1
        const val CHASSIS_BACK_BIT = 2
        const val CHASSIS_LEFT_BIT = 4
        const val CHASSIS_RIGHT_BIT = 8
        const val CHASSIS_REVERSE_BACK_TURN_BIT = 0x10
        /**
         * Shared by all instances. Every toClient call overwrites and returns this same object, so
         * a state returned earlier changes on the next decode by any instance.
         */
        private val cachedClientState = TrackedChassisControlState()
    }
}
